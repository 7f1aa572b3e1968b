CREATE TABLE calendar_table (id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_date TEXT, calendar_observancetype TEXT, calendar_color TEXT, calendar_description TEXT);
CREATE TABLE saints_table (saintname TEXT, saintbio TEXT, monthday TEXT, saints_id INTEGER PRIMARY KEY AUTOINCREMENT);
CREATE TABLE apps (app_name TEXT, app_package TEXT, app_priority_count INTEGER);
CREATE TABLE hidden_apps (app_name TEXT, app_package TEXT);
CREATE TABLE table_reminder_alarm (reminder_alarm_name TEXT, reminder_alarm_title TEXT, reminder_alarm_id TEXT, reminder_alarm_year TEXT, reminder_alarm_month TEXT, reminder_alarm_date TEXT, reminder_alarm_hour TEXT, reminder_alarm_minute TEXT);
-- One row per day 2026-01-01..2030-12-31, season code k.c mapped to names and colors by m
INSERT INTO calendar_table (calendar_date, calendar_observancetype, calendar_color, calendar_description)
WITH RECURSIVE d(x) AS (SELECT '2026-01-01' UNION ALL SELECT date(x, '+1 day') FROM d WHERE x < '2030-12-31'),
e(y, ed) AS (VALUES ('2026', '2026-04-05'), ('2027', '2027-03-28'), ('2028', '2028-04-16'), ('2029', '2029-04-01'), ('2030', '2030-04-21')),
k(x, c) AS (SELECT x, CASE
  WHEN x = y || '-12-25' THEN 'X'
  WHEN x = date(y || '-01-07', 'weekday 0') THEN 'B'
  WHEN x > y || '-12-25' OR x < date(y || '-01-07', 'weekday 0') THEN 'C'
  WHEN x = date(ed, '-46 days') THEN 'A'
  WHEN x = date(ed, '-2 days') THEN 'G'
  WHEN x > date(ed, '-46 days') AND x < ed THEN 'L'
  WHEN x = ed THEN 'E'
  WHEN x > ed AND x <= date(ed, '+48 days') THEN 'S'
  WHEN x = date(ed, '+49 days') THEN 'P'
  WHEN x >= date(y || '-11-27', 'weekday 0') THEN 'V'
  ELSE 'O' END FROM d JOIN e ON y = substr(x, 1, 4)),
m(c, t, col, sd, wd) AS (VALUES
  ('X', 'Christmas Day', 'White', 'The Nativity of the Lord', 'The Nativity of the Lord'),
  ('B', 'Christmas Season', 'White', 'The Baptism of the Lord', 'The Baptism of the Lord'),
  ('C', 'Christmas Season', 'White', 'Sunday in Christmas Season', 'Weekday in Christmas Season'),
  ('A', 'Ash Wednesday', 'Purple', 'Beginning of Lent', 'Beginning of Lent'),
  ('L', 'Lent', 'Purple', 'Sunday in Lent', 'Weekday in Lent'),
  ('G', 'Good Friday', 'Red', 'The Passion of the Lord', 'The Passion of the Lord'),
  ('E', 'Easter Sunday', 'White', 'The Resurrection of the Lord', 'The Resurrection of the Lord'),
  ('S', 'Easter Season', 'White', 'Sunday in Easter Season', 'Weekday in Easter Season'),
  ('P', 'Pentecost', 'Red', 'The Descent of the Holy Spirit', 'The Descent of the Holy Spirit'),
  ('V', 'Advent', 'Purple', 'Sunday in Advent', 'Weekday in Advent'),
  ('O', 'Ordinary Time', 'Green', 'Sunday in Ordinary Time', 'Weekday in Ordinary Time'))
SELECT k.x, m.t, m.col, CASE WHEN strftime('%w', k.x) = '0' THEN m.sd ELSE m.wd END
FROM k JOIN m ON m.c = k.c ORDER BY k.x;
INSERT INTO saints_table (saintname, saintbio, monthday) VALUES
('Saint Basil the Great', 'Bishop of Caesarea in Cappadocia who died in 379. A Doctor of the Church, he wrote rules for monastic life.', '01-02'),
('Saint Anthony the Abbot', 'Egyptian hermit who died in 356. He is regarded as the father of Christian monasticism.', '01-17'),
('Saint Agnes', 'Young Roman virgin martyred in the early fourth century. She is buried on the Via Nomentana in Rome.', '01-21'),
('Saint Francis de Sales', 'Bishop of Geneva (1567-1622) and Doctor of the Church. He wrote Introduction to the Devout Life.', '01-24'),
('Saint Thomas Aquinas', 'Italian Dominican friar and theologian (1225-1274). He wrote the Summa Theologiae and is a Doctor of the Church.', '01-28'),
('Saint John Bosco', 'Italian priest in Turin (1815-1888). He founded the Salesians to educate poor and abandoned young people.', '01-31'),
('Saint Scholastica', 'Sister of Benedict of Nursia. She led a community of nuns near Monte Cassino and died around 543.', '02-10'),
('Saints Cyril and Methodius', 'Brothers from Thessalonica who were ninth century missionaries to the Slavs. They are co-patrons of Europe.', '02-14'),
('Saint Patrick', 'Fifth century missionary bishop born in Roman Britain. He is the patron saint of Ireland.', '03-17'),
('Saint Joseph', 'Husband of the Virgin Mary and foster father of Jesus, a carpenter of Nazareth. He was declared patron of the Universal Church in 1870.', '03-19'),
('Saint Mark', 'Evangelist and author of the Gospel of Mark. Tradition holds that he founded the Church in Alexandria.', '04-25'),
('Saint Catherine of Siena', 'Dominican tertiary and mystic (1347-1380) who urged the pope to return from Avignon to Rome. She was named a Doctor of the Church in 1970.', '04-29'),
('Saint Matthias', 'Disciple chosen by lot to replace Judas Iscariot among the Twelve Apostles, as told in the Acts of the Apostles.', '05-14'),
('Saint Philip Neri', 'Priest in Rome (1515-1595) who founded the Congregation of the Oratory.', '05-26'),
('Saint Anthony of Padua', 'Franciscan friar and preacher born in Lisbon (1195-1231). He died near Padua and is a Doctor of the Church.', '06-13'),
('Saint John the Baptist', 'Son of Zechariah and Elizabeth who preached repentance and baptized Jesus in the Jordan. This day marks his birth.', '06-24'),
('Saint Benedict', 'Monk of Nursia (about 480-547) who founded Monte Cassino and wrote the Rule of Saint Benedict. He is a patron of Europe.', '07-11'),
('Saint Mary Magdalene', 'Follower of Jesus who stood by the cross and was the first witness of the Resurrection.', '07-22'),
('Saint Ignatius of Loyola', 'Basque priest (1491-1556) who founded the Society of Jesus in 1540 and wrote the Spiritual Exercises.', '07-31'),
('Saint Dominic', 'Castilian priest (1170-1221) who founded the Order of Preachers, approved by the pope in 1216.', '08-08'),
('Saint Lawrence', 'Deacon of the Church of Rome who was martyred in 258 during the persecution of Emperor Valerian.', '08-10'),
('Saint Augustine', 'Bishop of Hippo in North Africa (354-430). He wrote the Confessions and The City of God and is a Doctor of the Church.', '08-28'),
('Saint Matthew', 'Apostle and Evangelist, a tax collector called by Jesus. He is the traditional author of the first Gospel.', '09-21'),
('Saint Jerome', 'Priest and scholar (about 347-420) who translated the Bible into Latin. He died in Bethlehem.', '09-30'),
('Saint Francis of Assisi', 'Italian friar (1181-1226) who founded the Franciscan order and received the stigmata in 1224. He is a patron of Italy.', '10-04'),
('Saint Teresa of Avila', 'Spanish Carmelite nun (1515-1582) who reformed her order and wrote The Interior Castle. She was named a Doctor of the Church in 1970.', '10-15'),
('Saint Martin of Tours', 'Roman soldier who became a monk and then Bishop of Tours in Gaul. He died in 397.', '11-11'),
('Saint Andrew', 'Apostle and fisherman from Bethsaida, the brother of Simon Peter. He is the patron saint of Scotland.', '11-30'),
('Saint Francis Xavier', 'Spanish Jesuit (1506-1552) and companion of Ignatius of Loyola. He was a missionary in India and Japan.', '12-03'),
('Saint Nicholas', 'Fourth century Bishop of Myra in Lycia, known for his generosity. He is a patron of children and sailors.', '12-06'),
('Saint Lucy', 'Virgin martyr of Syracuse in Sicily who died in 304 during the persecution of Diocletian.', '12-13'),
('Saint John of the Cross', 'Spanish Carmelite priest and poet (1542-1591) who worked with Teresa of Avila. He is a Doctor of the Church.', '12-14'),
('Saint Stephen', 'Deacon of the Church in Jerusalem and the first Christian martyr. He was stoned to death, as told in Acts 7.', '12-26'),
('Saint John the Apostle', 'Son of Zebedee and brother of James, one of the Twelve. Tradition names him the author of the Fourth Gospel.', '12-27');
