/*
 * Six no-argument callbacks that a host implements; none of them pass data.
 */
package com.lorlevel.im.testdrawer;

public interface KomunikatorUrediHlod {
    void pokaziUrejanjeHlodov();

    void pokaziTabeloHlodov();

    void pokaziTabeloHlodovSortirano();

    void pokaziSeznamOseb();

    void pokaziSeznamOsebKupcev();

    void pokaziSeznamOsebPrevoznikov();
}
