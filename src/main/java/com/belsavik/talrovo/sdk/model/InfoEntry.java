/*
 * AbstractObject subclass holding a Details. equals needs the same runtime class, equal inherited
 * state and equal info, where null matches only null. hashCode extends the superclass hash as 31
 * times that hash plus info's hash, using 0 for null.
 */
package com.belsavik.talrovo.sdk.model;

import com.belsavik.talrovo.sdk.data.api.base.AbstractObject;

public class InfoEntry extends AbstractObject {

    private Details info;

    public Details getInfo() {
        return info;
    }

    public void setInfo(Details info) {
        this.info = info;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        InfoEntry infoEntry = (InfoEntry) o;

        return info != null ? info.equals(infoEntry.info) : infoEntry.info == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (info != null ? info.hashCode() : 0);
        return result;
    }
}
