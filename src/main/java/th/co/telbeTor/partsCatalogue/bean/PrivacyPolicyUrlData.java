/*
 * Holds the privacy policy link that ActivityBase forwards to every screen it opens.
 */
package th.co.telbeTor.partsCatalogue.bean;

import java.io.Serializable;

/**
 * プライバシーポリシーURLデータ
 */
public class PrivacyPolicyUrlData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String mLinkUrl;

    public void setLinkUrl(String linkUrl) {
        mLinkUrl = linkUrl;
    }

    public String getLinkUrl() {
        return mLinkUrl;
    }
}
