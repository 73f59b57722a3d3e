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
  (1, 1, 'Controllers', 'Small Controllers', 'ctl-small'),
  (3, 2, 'Analog and Interface', 'Amplifiers', 'ana-amp'),
  (6, 6, 'Development Tools', 'Development Tools', 'tools'),
  (7, 7, 'Applications', 'Applications', 'apps'),
  (8, 8, 'Markets', 'Markets', 'markets'),
  (9, 9, 'Functions', 'Functions', 'functions'),
  (10, 61, 'Application Notes', 'Application Notes', 'notes');
