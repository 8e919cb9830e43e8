-- Oracle schema of the tables and columns that the DAOs read and write
create table t_department (
  id varchar2(32) primary key,
  name varchar2(100),
  code varchar2(50),
  parent_id varchar2(32),
  flag varchar2(1) default '0',
  n_last_update_time number(20)
);

create table t_person (
  id varchar2(32) primary key,
  name varchar2(100),
  order_field number(10),
  name_brief_spell varchar2(100),
  n_last_update_time number(20),
  comm_type varchar2(10),
  smobile varchar2(20),
  code varchar2(50),
  identifier varchar2(30),
  dep_code varchar2(50),
  dep_id varchar2(32),
  grade varchar2(20),
  position varchar2(50),
  note varchar2(500),
  flag varchar2(1) default '0',
  sex varchar2(1),
  police varchar2(20),
  office_phone varchar2(30),
  display_state varchar2(1),
  create_date date,
  creator_id varchar2(32),
  leader_level varchar2(10),
  client_lock_state varchar2(1),
  error_times number(10),
  mobile_personal varchar2(20),
  mobile_multimedia_message varchar2(20),
  password varchar2(64),
  person_type varchar2(10),
  jx_flag varchar2(1)
);

create table t_bims_mobile (
  id varchar2(32) primary key,
  mobile varchar2(20),
  person_id varchar2(32)
);

create table t_person_image (
  id varchar2(32) primary key,
  person_id varchar2(32),
  c_img_summary varchar2(64),
  c_old_img_summary varchar2(64)
);

create table t_device (
  id varchar2(32) primary key,
  hard_no varchar2(64),
  enaas_user_id varchar2(64),
  mobile_id varchar2(32),
  person_id varchar2(32),
  type varchar2(10),
  use_type varchar2(10),
  state varchar2(2),
  revokeFlag varchar2(1),
  enaas_state varchar2(2),
  binding_state varchar2(2),
  sn varchar2(64),
  iccid varchar2(64),
  cardid varchar2(64),
  imei varchar2(64),
  imsi varchar2(64),
  open_date date,
  pause_date date,
  binding_date date,
  n_last_update_time number(20)
);

create table T_CERT_AIR (
  id varchar2(32) primary key,
  card_id varchar2(32),
  sn varchar2(64),
  person_id varchar2(32),
  source varchar2(2),
  state varchar2(2),
  delete_flag varchar2(1) default '0'
);

create table t_rule (
  id varchar2(32) primary key,
  name varchar2(100),
  content varchar2(2000)
);
