// Replacement of the ConvenientBanner library (com.bigkoo.convenientbanner): makes one page holder per banner page.
package com.bigkoo.convenientbanner;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
