package com.elrivia.yajiangzhineng.bean;

/**
 * A firmware file found on storage: its name for display and its full path for reading.
 */
public class FileBean {

    private String fileName;
    private String filePath;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
