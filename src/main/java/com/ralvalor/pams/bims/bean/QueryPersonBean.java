package com.ralvalor.pams.bims.bean;

/**
 * Named by UserManageService or AddressBookDao only; no caller in this code reads it.
 */
public class QueryPersonBean {
}
