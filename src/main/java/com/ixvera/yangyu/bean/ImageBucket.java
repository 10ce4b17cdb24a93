/*
 * Named group of image items with a count; nothing here syncs count to imageList.
 */
package com.ixvera.yangyu.bean;

import java.util.List;

public class ImageBucket {
    public int count = 0;  
    public String bucketName;  
    public List<ImageItem> imageList; 
}
