/*
 * Static checks on an EditText's trimmed text, meant to be used together: isEmailAddress checks
 * the overall pattern and isEmailValidForDot checks where dots fall.
 */
package com.galdatec.launcherapp.iHelper;

import android.util.Patterns;
import android.widget.EditText;

/**
 * Checks on the text of input fields.
 */
public class Validation {

    /**
     * True for a well-formed address whose domain has a dot; an empty field passes only when it is
     * not required.
     */
    public static boolean isEmailAddress(EditText editText, boolean required) {
        // Trimmed first, so a field holding only spaces counts as empty.
        String email = editText.getText().toString().trim();
        if (email.isEmpty()) {
            return !required;
        }
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * False when the address starts or ends with a dot or has two dots in a row.
     */
    public static boolean isEmailValidForDot(EditText editText) {
        String email = editText.getText().toString().trim();
        return !email.startsWith(".") && !email.endsWith(".") && !email.contains("..");
    }
}
