package com.valretix.report.oaid.base;

/**
 * The advertising ids an OAID helper found: OAID, AAID and VAID (null until set).
 */
public class APPIDS {
    private String OAID;
    private String AAID;
    private String VAID;

    public String getOAID() {
        return OAID;
    }

    public void setOAID(String OAID) {
        this.OAID = OAID;
    }

    public void setAAID(String AAID) {
        this.AAID = AAID;
    }

    public void setVAID(String VAID) {
        this.VAID = VAID;
    }
}
