/*
 * Single callback to a host that receives a fragment name string.
 */
package com.lorlevel.im.testdrawer;

public interface KomunikatorNadaljevanjeVpisa {
    void odgovori(String imeFragmentDodajHlod);
}
