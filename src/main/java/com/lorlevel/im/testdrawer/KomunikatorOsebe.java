/*
 * Callback to a host that receives a person's integer id.
 */
package com.lorlevel.im.testdrawer;

public interface KomunikatorOsebe {
    void odgovoriOseba(int IDosebe);
}
