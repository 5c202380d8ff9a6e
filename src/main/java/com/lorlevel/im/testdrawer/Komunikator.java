/*
 * Callbacks to a host that each receive a table name string.
 */
package com.lorlevel.im.testdrawer;

public interface Komunikator {
    void odgovori(String imeTabele);
    void odgovoriNapredni(String imeTabele);
}
