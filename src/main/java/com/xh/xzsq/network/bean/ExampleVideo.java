/*
 * One example video of the AI video tool: cover, name, the sample text and drawing style it was
 * made with, and the video address the player opens. Serializable, so the player screen can take it
 * as an Intent extra.
 */
package com.xh.xzsq.network.bean;

import java.io.Serializable;

public class ExampleVideo implements Serializable {
    private String coverURL;
    private String exampleName;
    private String example_text;
    private String style_id;
    private String videoURL;

    public String getCoverURL() {
        return coverURL;
    }

    public String getExampleName() {
        return exampleName;
    }

    public String getExample_text() {
        return example_text;
    }

    public String getStyle_id() {
        return style_id;
    }

    public String getVideoURL() {
        return videoURL;
    }
}
