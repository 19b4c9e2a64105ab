/*
 * Static helpers for slash-separated storage paths: joining a directory and a file name, telling
 * files from directories by where the last dot falls, splitting a path into directory, name and
 * extension, screening names with character patterns, and probing an image's format through
 * ImageIO. getFileDir and getFileName both rely on isFile.
 */
package com.garvolio.tss.restapi.utils;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * File Path Utils
 * 
 * 
 */
public class FilePathUtils {

    /**
     * Builder path, path is the directory path, file file name
     * 
     * 
     */
    public static String buliderPath(String path, String fileName) {
        StringBuffer sb = new StringBuffer();
        // A blank path becomes the root; otherwise missing leading and trailing slashes are added.
        // Path "a/b" with "/c.txt" gives "/a/b/c.txt", and path "/" with "c.txt" gives "/c.txt".
        if (path == null || "".equals(path.trim())) {
            sb.append("/");
        } else {
            if (!path.startsWith("/")) {
                sb.append("/");
            }
            sb.append(path);
            if (!path.endsWith("/")) {
                sb.append("/");
            }
        }

        if (fileName != null && !"".equals(fileName.trim())) {
            if (fileName.startsWith("/")) {
                sb.append(fileName.substring(1));
            } else {
                sb.append(fileName);
            }
        }
        String retVal = sb.toString();
        // A doubled slash, as from path "a//b" or file name "//c", rejects the built path.
        if (retVal == null || "".equals(retVal.trim())
                || -1 != retVal.indexOf("//")) {
            throw new IllegalArgumentException("非法的文件路径:" + retVal);
        }
        return retVal;
    }

    /**
     * Check file name
     * 
     * 
     */
    public static boolean checkFileName(String fileName) {
        String regex = "([^0-9a-zA-Z\\u4e00-\\u9fa5-]+)+\\.+[a-zA-z]+";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(fileName);
        return matcher.find();
    }

    /**
     * Check file path
     * 
     * 
     */
    public static boolean checkFilePath(String path) {
        // True means some character lies outside the allowed set: "/a b/c" is true for its space,
        // "/docs/a-1.txt" false.
        String regex = "[^0-9a-zA-Z\\u4e00-\\u9fa5\\-_/\\.]+";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(path);
        return matcher.find();
    }

    /**
     * Add root directory
     * 
     * 
     */
    public static String fillRoot(String filePath) {
        // Adds a slash only when the first slash is at index 2 or later: "ab/c" becomes "/ab/c";
        // "a/b" and "/x" stay.
        return filePath.indexOf("/") > 1 ? "/" + filePath : filePath;
    }

    /**
     * Get dir of filePath
     * 
     * 
     */
    public static String getFileDir(String filePath) {
        String dirName = null;
        // A path without an extension is its own directory. "x/y/z.txt" gives "x/y"; "/a.txt"
        // gives null.
        if (isFile(filePath)) {
            int index = filePath.lastIndexOf("/");
            if (index > 0) {
                dirName = filePath.substring(0, index);
            }
            if (dirName != null) {
                dirName = fillRoot(dirName);
            }
        } else {
            dirName = filePath;
        }
        return dirName;
    }

    /**
     * Get file extension
     * 
     * 
     */
    public static String getFileExtension(String fileName) {
        int index = 0;
        // "a.tar.gz" gives "gz", "a." an empty string, ".bashrc" and null give null.
        if (fileName != null && (index = fileName.lastIndexOf(".")) > 0) {
            return fileName.substring(++index, fileName.length());
        }
        return null;
    }

    /**
     * Get fileName for the path
     * 
     * 
     */
    public static String getFileName(String filePath) {
        String fileName = null;
        if (isFile(filePath)) {
            fileName = filePath;
            int index = filePath.lastIndexOf("/");
            // "/a.txt" is returned whole, while "/d/a.txt" gives "a.txt".
            if (index > 0) {
                fileName = filePath.substring(++index, filePath.length());
            }
        }
        return fileName;
    }

    /**
     * 获取图片格式
     */
    public static String getImageFormat(Object source) {
        if (!source.getClass().equals(String.class)
                || !source.getClass().equals(File.class)) {
            try {
                ImageInputStream iis = null;
                // A String is read as a file path; other sources go straight to ImageIO.
                if (source.getClass().equals(String.class)) {
                    iis = ImageIO.createImageInputStream(new File(
                            source.toString()));
                } else {
                    iis = ImageIO.createImageInputStream(source);
                }
                Iterator<ImageReader> readers = ImageIO.getImageReaders(iis);
                if (!readers.hasNext()) {
                    return null;
                }
                ImageReader reader = readers.next();
                iis.close();
                return reader.getFormatName();
            } catch (IOException e) {

            }
        }
        return null;
    }

    /**
     * IS file, judge whether there are extension
     * 
     * 
     */
    public static boolean isFile(String name) {
        // Only the last dot's position counts: ".hidden" is false, "a.b/c" true.
        return name.lastIndexOf(".") > 0;
    }
}
