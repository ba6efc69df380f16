// Stand-in for the CarouselView library's ImageClickListener (the library is not served by Maven
// Central): told the position of a tapped page.
package com.synnapps.carouselview;

public interface ImageClickListener {
    void onClick(int position);
}
