// Stand-in for the CarouselView library's ImageListener (the library is not served by Maven
// Central): the carousel asks it to fill the ImageView of each page.
package com.synnapps.carouselview;

import android.widget.ImageView;

public interface ImageListener {
    void setImageForPosition(int position, ImageView imageView);
}
