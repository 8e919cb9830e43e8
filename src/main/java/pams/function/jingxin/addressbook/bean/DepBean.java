package pams.function.jingxin.addressbook.bean;

/**
 * Named by UserManageService or AddressBookDao only; no caller in this code reads it.
 */
public class DepBean {
}
