/*
 * Top screen image: the picture URL to load and the link URL that goes with it, both strings and
 * serializable for passing between screens.
 */
package th.co.telbeTor.partsCatalogue.bean;

import java.io.Serializable;

/**
 * TOP画像のURLデータ
 */
public class TopUrlData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String mPictUrl;
    private String mLinkUrl;

    public void setPictUrl(String pictUrl) {
        mPictUrl = pictUrl;
    }

    public String getPictUrl() {
        return mPictUrl;
    }

    public void setLinkUrl(String linkUrl) {
        mLinkUrl = linkUrl;
    }

    public String getLinkUrl() {
        return mLinkUrl;
    }
}
