// Stand-in for an ad service (Facebook Audience Network).
package com.facebook.ads;

public interface Ad {
}
