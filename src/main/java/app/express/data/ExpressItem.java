/*
 * Public-field record of one list row. The constructor sets only type, so every other field stays
 * null until assigned, and being Serializable lets a row be passed as an Intent extra.
 */
package app.express.data;

import java.io.Serializable;

/**
 * One row of the parcel list: a parcel as the server sends it, or the header (type 0) or the
 * footer (type 2, whose content is its end-of-list text). Parcels are type 1.
 */
public class ExpressItem implements Serializable {

    public int type;
    public String id;
    public String title;
    public String comName;
    public String kuaidiNum;
    public String transStatus;
    public String transStatusName;
    public String lastModify;
    public String content;

    public ExpressItem(int type) {
        this.type = type;
    }
}
