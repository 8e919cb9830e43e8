package com.ralvalor.pams.bims.entity;

/**
 * Named by UserManageService or AddressBookDao only; no caller in this code reads it.
 */
public class PersonExcel {
}
