package com.jaltezo.app.module.bean;

/**
 * One block of a post body (a ProductExperience, a hospital introduction, a new image-and-text
 * post); every block has both a content field and an image field.
 */
public class ImageContent {
    public int id;
    public String content;
    public String image;
    public int rank; // 0 ；表示文字；1 表示图片

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
