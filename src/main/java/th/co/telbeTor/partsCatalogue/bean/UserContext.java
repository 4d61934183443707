/*
 * Per-user settings carried from screen to screen as the UserContext extra, which ActivityBase
 * reads and forwards. Values are kept in wrapper types, so any field may be null until its setter
 * is called.
 */
package th.co.telbeTor.partsCatalogue.bean;

import java.io.Serializable;

/**
 * ユーザーコンテキスト
 */
public class UserContext implements Serializable {
    private static final long serialVersionUID = 1L;

    private String mUserGroupCode;
    private String mDestination;
    private String mDestGroupCode;
    /**
     * Boolean and Integer wrappers keep an unset state, which primitives could not.
     */
    private Boolean mUseProdCategory;
    private Boolean mGreyModelSign;
    private String mDomOvsId;
    private String mCataPBaseCode;
    private String mCurrencyCode;
    private Integer mPriceDisplayType;
    private Boolean mStockDisplay;
    private Integer mPickListPartCnt;

    public void setUserGroupCode(String userGroupCode) {
        mUserGroupCode = userGroupCode;
    }

    public String getUserGroupCode() {
        return mUserGroupCode;
    }

    public void setDestination(String destination) {
        mDestination = destination;
    }

    public void setDestGroupCode(String destGroupCode) {
        mDestGroupCode = destGroupCode;
    }

    public void setUseProdCategory(Boolean useProdCategory) {
        mUseProdCategory = useProdCategory;
    }

    public void setGreyModelSign(Boolean greyModelSign) {
        mGreyModelSign = greyModelSign;
    }

    /**
     * Unboxes mGreyModelSign, so it throws NullPointerException if the flag was never set or was
     * set to null.
     */
    public boolean isGreyModelSign() {
        return mGreyModelSign;
    }

    public void setDomOvsId(String domOvsId) {
        mDomOvsId = domOvsId;
    }

    public String getDomOvsId() {
        return mDomOvsId;
    }

    public void setCataPBaseCode(String cataPBaseCode) {
        mCataPBaseCode = cataPBaseCode;
    }

    public String getCataPBaseCode() {
        return mCataPBaseCode;
    }

    public void setCurrencyCode(String currencyCode) {
        mCurrencyCode = currencyCode;
    }

    public String getCurrencyCode() {
        return mCurrencyCode;
    }

    public void setPriceDisplayType(Integer priceDisplayType) {
        mPriceDisplayType = priceDisplayType;
    }

    public void setStockDisplay(Boolean stockDisplay) {
        mStockDisplay = stockDisplay;
    }

    public void setPickListPartCnt(Integer pickListPartCnt) {
        mPickListPartCnt = pickListPartCnt;
    }
}
