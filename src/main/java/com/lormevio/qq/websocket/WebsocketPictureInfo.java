package com.lormevio.qq.websocket;

/**
 * Content of an image message: the uploaded picture's url and its size, sent as JSON text.
 */
public class WebsocketPictureInfo {

    private String url;
    private int width;
    private int height;

    public int getHeight() {
        return height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
