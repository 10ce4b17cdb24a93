/*
 * Serializable record of one image: an id, three path strings and a selection flag that callers
 * toggle.
 */
package com.ixvera.yangyu.bean;

import java.io.Serializable;

public class ImageItem implements Serializable{
	private String imageId;
    private String sourcePath;
    private String smallImagePath;
    private String thumbnailPath;
    /**
     * Starts false, so every new item is unselected until setSelected(true) is called; the getter
     * isSelected() reads this field directly.
     */
    private boolean isSelected=false;
    
	public String getImageId() {
		return imageId;
	}
	public String getSmallImagePath() {
		return smallImagePath;
	}
	public String getSourcePath() {
		return sourcePath;
	}
	public String getThumbnailPath() {
		return thumbnailPath;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setImageId(String imageId) {
		this.imageId = imageId;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public void setSmallImagePath(String smallImagePath) {
		this.smallImagePath = smallImagePath;
	}
	public void setSourcePath(String sourcePath) {
		this.sourcePath = sourcePath;
	}
	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}
    
    
}
