package pams.function.jingxin.addressbook.entity;

/**
 * Named by UserManageService or AddressBookDao only; no caller in this code reads it.
 */
public class PersonDetail {
}
