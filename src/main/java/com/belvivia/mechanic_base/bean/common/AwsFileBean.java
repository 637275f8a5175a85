/*
 * Pairs a stored file's numeric id with its download address. toString prints both, with id 0 when
 * it was never set.
 */
package com.belvivia.mechanic_base.bean.common;

public class AwsFileBean {
    public long id;
    public String downloadUrl;

    @Override
    public String toString() {
        return "AwsFileBean{" +
                "id=" + id +
                ", downloadUrl='" + downloadUrl + '\'' +
                '}';
    }
}
