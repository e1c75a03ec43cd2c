/*
 * Numbers the supported AAMVA versions 1 to 8 for comparison with the parsed version;
 * DefaultResolverSelector treats versions at or below Aamva2000's number as legacy.
 */
package com.cyvaren.mobile.sdk.license;

public enum AamvaVersion {
    Aamva2000(1),
    Aamva2003(2),
    Aamva2005(3),
    Aamva2009(4),
    Aamva2010(5),
    Aamva2011(6),
    Aamva2012(7),
    Aamva2013(8);

    private int number;

    AamvaVersion(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }
}
