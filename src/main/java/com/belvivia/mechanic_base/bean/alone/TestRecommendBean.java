/*
 * Holds a name and serial number pair; toString quotes both, so name x and sn 7 print as
 * TestRecommendBean{name='x', sn='7'}.
 */
package com.belvivia.mechanic_base.bean.alone;

import java.io.Serializable;

public class TestRecommendBean implements Serializable {
    public String name;
    public String sn;

    @Override
    public String toString() {
        return "TestRecommendBean{" +
                "name='" + name + '\'' +
                ", sn='" + sn + '\'' +
                '}';
    }
}
