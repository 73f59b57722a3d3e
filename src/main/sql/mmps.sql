-- The product catalogue. The build turns this file into the asset mmps.jet (sqlite3), which
-- IngredientHelper copies into the app's database folder. All rows are invented sample data.

-- Product groups: one row per sub-group; grp_id and grpname make the main menu's groups,
-- disp is the sub-group's title and desc the key that df_data_1.sg names.
CREATE TABLE prodgrps_1 (_id INTEGER PRIMARY KEY, grp_id INTEGER,
  grpname_en TEXT, grpname_es TEXT, grpname_zh TEXT, grpname_ja TEXT, grpname_ru TEXT, grpname_ko TEXT, grpname_de TEXT,
  disp_en TEXT, disp_es TEXT, disp_zh TEXT, disp_ja TEXT, disp_ru TEXT, disp_ko TEXT, disp_de TEXT,
  desc TEXT);

-- Device families: st status, pd short description, ld long description, fs features
-- (| separates lines), rd the recommended replacement, bp the price note, sg the sub-group.
CREATE TABLE df_data_1 (_id INTEGER PRIMARY KEY, df TEXT, st TEXT, pd TEXT, ld TEXT, fs TEXT,
  rd TEXT, bp TEXT, sg TEXT);

-- Parts of a family: pk package, lc pin count, md buy flag, ws sample flag, pm, tr.
CREATE TABLE cpn_data_1 (_id INTEGER PRIMARY KEY, df TEXT, cpn TEXT, pk TEXT, lc TEXT,
  md TEXT, ws TEXT, pm TEXT, tr TEXT);

-- Price tiers of a part.
CREATE TABLE pl10_data_1 (_id INTEGER PRIMARY KEY, cpn TEXT, t1 TEXT, t2 TEXT, t3 TEXT,
  t4 TEXT, t5 TEXT, t6 TEXT, dc TEXT, rm TEXT, bq TEXT, lm TEXT, ed TEXT, reg TEXT);

-- Development tools: df is the tool group, md buy flag, dw download flag.
CREATE TABLE dev_data_1 (_id INTEGER PRIMARY KEY, cpn TEXT, pd TEXT, df TEXT, ld TEXT,
  md TEXT, dw TEXT);

-- Applications, markets and functions (at_en) with their categories and sub-categories.
CREATE TABLE app_data_1 (_id INTEGER PRIMARY KEY, at_en TEXT,
  cg_en TEXT, cg_es TEXT, cg_zh TEXT, cg_ja TEXT, cg_ru TEXT, cg_ko TEXT, cg_de TEXT,
  sc_en TEXT, sc_es TEXT, sc_zh TEXT, sc_ja TEXT, sc_ru TEXT, sc_ko TEXT, sc_de TEXT,
  df TEXT);

-- Application notes: df is the note's number, title and url its document.
CREATE TABLE app_notes_1 (_id INTEGER PRIMARY KEY,
  cg_en TEXT, cg_es TEXT, cg_zh TEXT, cg_ja TEXT, cg_ru TEXT, cg_ko TEXT, cg_de TEXT,
  sc_en TEXT, sc_es TEXT, sc_zh TEXT, sc_ja TEXT, sc_ru TEXT, sc_ko TEXT, sc_de TEXT,
  df TEXT, title TEXT, url TEXT);

-- Sales contacts by region.
CREATE TABLE con_data_1 (_id INTEGER PRIMARY KEY, rg TEXT, ph TEXT, em TEXT);

-- Resources by type.
CREATE TABLE res_data_1 (_id INTEGER PRIMARY KEY, rs TEXT, url TEXT,
  rt_en TEXT, rt_es TEXT, rt_zh TEXT, rt_ja TEXT, rt_ru TEXT, rt_ko TEXT, rt_de TEXT);

-- Distributor markets and their region codes.
CREATE TABLE disti_locals_1 (_id INTEGER PRIMARY KEY, mk_en TEXT, dc TEXT);

-- Distributors: wt holds the region codes served, cts the country.
CREATE TABLE disti_data_1 (_id INTEGER PRIMARY KEY, dn TEXT, ct TEXT, st TEXT, cu TEXT,
  ph TEXT, em TEXT, wp TEXT,
  mk_en TEXT, mk_es TEXT, mk_zh TEXT, mk_ja TEXT, mk_ru TEXT, mk_ko TEXT, mk_de TEXT,
  wt TEXT, cts TEXT);

INSERT INTO prodgrps_1 (_id, grp_id, grpname_en, disp_en, desc) VALUES
  (1, 1, 'Controllers', 'Small Controllers', 'Small 8-bit controllers'),
  (2, 1, 'Controllers', 'Wide Controllers', 'Wide 32-bit controllers'),
  (3, 2, 'Analog and Interface', 'Amplifiers', 'Amplifiers'),
  (4, 2, 'Analog and Interface', 'Converters', 'Data converters'),
  (6, 6, 'Development Tools', 'Development Tools', 'Tools'),
  (7, 7, 'Applications', 'Applications', 'Applications'),
  (8, 8, 'Markets', 'Markets', 'Markets'),
  (9, 9, 'Functions', 'Functions', 'Functions'),
  (10, 61, 'Application Notes', 'Application Notes', 'Application notes');

INSERT INTO df_data_1 (_id, df, st, pd, ld, fs, rd, bp, sg) VALUES
  (1, 'QX100', 'In Production', 'Low power 8-bit controller',
   ' An 8-bit controller for battery devices.||It runs from a coin cell.',
   'Two timers|On-chip watchdog timer|Sleep mode', NULL, '0.50', 'Small 8-bit controllers'),
  (2, 'QX110', 'Future', 'Small 8-bit controller with more memory',
   ' Twice the memory of the QX100.', 'Four timers|Sleep mode', NULL, '0.60', 'Small 8-bit controllers'),
  (3, 'QX120', 'Sampling', 'Small 8-bit controller with USB',
   ' An 8-bit controller with a USB port.', 'USB device port|Sleep mode', NULL, '0.90', 'Small 8-bit controllers'),
  (4, 'QX090', 'Not Recommended for new designs', 'Older 8-bit controller',
   ' The first controller of the family.', 'One timer', 'QX100', '0.70', 'Small 8-bit controllers'),
  (5, 'QX130', 'In Production', 'No description', NULL, NULL, NULL, '0.40', 'Small 8-bit controllers'),
  (6, 'QW300', 'In Production', 'Fast 32-bit controller',
   ' A 32-bit controller with a floating point unit.', 'Floating point unit|Ethernet port', NULL, '3.10',
   'Wide 32-bit controllers'),
  (7, 'AM200', 'In Production', 'Low noise amplifier',
   ' A low noise operational amplifier.', 'Rail to rail output', NULL, '0.30', 'Amplifiers'),
  (8, 'DC400', 'In Production', 'Twelve bit data converter',
   ' A 12-bit converter with a serial port.', 'Serial port|Low power', NULL, '1.20', 'Data converters');

INSERT INTO cpn_data_1 (_id, df, cpn, pk, lc, md, ws, pm, tr) VALUES
  (1, 'QX100', 'QX100-I/P', 'PDIP', '8', 'T', 'T', 'Tube', '-40C to 85C'),
  (2, 'QX100', 'QX100-E/SN', 'SOIC', '8', 'F', 'T', 'Tube', '-40C to 125C'),
  (3, 'QX100', 'QX100T-I/SN', 'SOIC', '8', 'T', 'F', 'Reel', '-40C to 85C'),
  (4, 'QX110', 'QX110-I/P', 'PDIP', '14', 'F', 'F', 'Tube', '-40C to 85C'),
  (5, 'QX120', 'QX120-I/ML', 'QFN', '20', 'T', 'T', 'Tube', '-40C to 85C'),
  (6, 'QX090', 'QX090-I/P', 'PDIP', '8', 'T', 'F', 'Tube', '0C to 70C'),
  (7, 'QW300', 'QW300-I/PT', 'TQFP', '64', 'T', 'T', 'Tray', '-40C to 85C'),
  (8, 'AM200', 'AM200-I/SN', 'SOIC', '8', 'T', 'T', 'Tube', '-40C to 85C'),
  (9, 'DC400', 'DC400-I/ST', 'TSSOP', '14', 'T', 'F', 'Tube', '-40C to 85C');

INSERT INTO pl10_data_1 (_id, cpn, t1, t2, t3, t4, t5, t6, dc, rm, bq, lm, ed, reg) VALUES
  (1, 'QX100-I/P', '0.62', '0.57', '0.52', '0.48', '0.45', '0.43', 'USD', '', '60', '', '2026-01-05', 'R'),
  (2, ' QX100-E/SN ', '0.71', '0.66', NULL, NULL, NULL, NULL, 'USD', '', '100', '', '2026-02-01', NULL),
  (3, 'QX120-I/ML', '1.10', '1.00', '0.95', '0.90', '0.85', '0.80', 'USD', '', '91', '', '2026-03-01', 'N');

INSERT INTO dev_data_1 (_id, cpn, pd, df, ld, md, dw) VALUES
  (1, 'DBG-100', 'In-circuit debugger', 'Debuggers',
   ' Debugs and programs the QX controllers.||Powered from the USB port.', 'T', 'F'),
  (2, 'DBG-200', 'Fast in-circuit debugger|With trace', 'Debuggers',
   ' A faster debugger that also records a trace.', 'T', 'T'),
  (3, 'KIT-QX100', 'Starter kit for the QX100', 'Starter Kits',
   ' A board with a QX100, four lights and two buttons.', 'T', 'T'),
  (4, 'KIT-QW300', 'Starter kit for the QW300', 'Starter Kits',
   ' A board with a QW300 and an Ethernet port.', 'F', 'T'),
  (5, 'CC-QX', 'C compiler for the QX controllers', 'Compilers', ' A free C compiler.', 'F', 'T');

INSERT INTO app_data_1 (_id, at_en, cg_en, sc_en, df) VALUES
  (1, 'Application', 'Home Appliances', 'Washing Machines', 'QX100'),
  (2, 'Application', 'Home Appliances', 'Washing Machines', 'QX120'),
  (3, 'Application', 'Home Appliances', 'Cookers', 'AM200'),
  (4, 'Application', 'Lighting', 'Lamp Drivers', 'QX110'),
  (5, 'Market', 'Automotive', 'Body Electronics', 'QX100'),
  (6, 'Market', 'Automotive', 'Car Audio', 'QW300'),
  (7, 'Market', 'Medical', 'Patient Monitors', 'DC400'),
  (8, 'Function', 'Motor Control', 'Brushless Motors', 'QW300'),
  (9, 'Function', 'Motor Control', 'Brushless Motors', 'QX120'),
  (10, 'Function', 'Sensing', 'Temperature Sensing', 'DC400');

INSERT INTO app_notes_1 (_id, cg_en, sc_en, df, title, url) VALUES
  (1, 'Power', 'Battery Charging', 'AN1001', 'Charging a battery from USB',
   'http://www.notes.example/en/AN1001.pdf'),
  (2, 'Power', 'Battery Charging', 'AN1001CN', 'Charging a battery from USB (Chinese)',
   'http://www.notes.example/en/AN1001CN.pdf'),
  (3, 'Power', 'Regulators', 'AN1002', 'Building a small regulator',
   'http://www.notes.example/en/AN1002.pdf'),
  (4, 'Communication', 'Serial Buses', 'AN2001', 'Using the serial port',
   'http://www.notes.example/en/AN2001.pdf'),
  (5, 'Communication', 'Serial Buses', 'AN2002', 'Serial bus timing',
   'http://www.notes.example/en/AN2002.pdf');

INSERT INTO con_data_1 (_id, rg, ph, em) VALUES
  (1, 'Americas', '+1 555 0200', 'americas@sales.example'),
  (2, 'Europe', '+49 555 0300', 'europe@sales.example'),
  (3, 'Asia', '+81 555 0400', 'asia@sales.example');

INSERT INTO res_data_1 (_id, rs, url, rt_en) VALUES
  (1, 'Product Selector Guide', 'http://www.resources.example/guide.pdf', 'Brochures'),
  (2, 'Controller Handbook', 'http://www.resources.example/handbook.pdf', 'Brochures'),
  (3, 'Getting Started Video', 'http://www.resources.example/start.mp4', 'Videos'),
  (4, 'Debugger Training', 'http://www.resources.example/debugger.mp4', 'Videos'),
  (5, 'Design Center', 'http://www.resources.example/design', 'Web Sites');

-- Market names with stray spaces are merged by the market list's trim.
INSERT INTO disti_locals_1 (_id, mk_en, dc) VALUES
  (1, 'Americas', 'NAM'),
  (2, 'Americas', 'SAM'),
  (3, 'Europe ', 'EUR'),
  (4, ' Europe', 'EUR'),
  (5, 'Asia', 'ASI');

INSERT INTO disti_data_1 (_id, dn, ct, st, cu, ph, em, wp, mk_en, wt, cts) VALUES
  (1, 'Alpha Parts', 'Austin', 'TX', 'USA', '+1 555 0100', 'sales@alpha.example', 'www.alpha.example',
   'Americas', 'NAM', 'USA'),
  (2, 'Beta Supply', 'Boston', 'MA', 'USA', '+1 555 0101', 'info@beta.example', 'www.beta.example',
   'Americas', 'NAM', 'USA'),
  (3, 'Gamma Components', 'Toronto', 'ON', 'Canada', '+1 555 0102', 'hello@gamma.example',
   'www.gamma.example', 'Americas', 'NAM', 'Canada'),
  (4, 'Alpha Parts', 'Mexico City', 'CDMX', 'Mexico', '+52 555 0103', 'mexico@alpha.example',
   'www.alpha.example', 'Americas', 'NAM,SAM', 'Mexico'),
  (5, 'Delta Electronics', 'Sao Paulo', 'SP', 'Brazil', '+55 555 0104', 'vendas@delta.example',
   'www.delta.example', 'Americas', 'SAM', 'Brazil'),
  (6, 'Epsilon Distribution', 'Munich', 'BY', 'Germany', '+49 555 0105', 'info@epsilon.example',
   'www.epsilon.example', 'Europe', 'EUR', 'Germany'),
  (7, 'Zeta Trading', 'Lyon', NULL, 'France', '+33 555 0106', 'ventes@zeta.example', 'www.zeta.example',
   'Europe', 'EUR', 'France'),
  (8, 'Eta Electronics', 'Paris', NULL, 'France', '+33 555 0107', 'contact@eta.example', 'www.eta.example',
   'Europe', 'EUR', 'France'),
  (9, 'Theta Asia', 'Singapore', NULL, 'Singapore', '+65 555 0108', 'sales@theta.example',
   'www.theta.example', 'Asia', 'ASI', 'Singapore');
