// Stand-in for an ad service (Facebook Audience Network): why an ad was not filled.
package com.facebook.ads;

public class AdError {
}
