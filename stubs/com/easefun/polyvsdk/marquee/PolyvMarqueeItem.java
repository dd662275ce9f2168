// Stand-in for the Polyv video SDK (not served by any registry): a marquee's settings; the project only declares one.
package com.easefun.polyvsdk.marquee;

public class PolyvMarqueeItem {
}
