/*
 * Turns an XML export into a list of Trends objects that all carry the infant type code and the
 * init status code. Both parse overloads set up a DOM parser, collect every Content element under
 * the root and read six tags per record as plain text (seven in the path overload, which also
 * reads PageUrl into sourceUrl). Each record fills a new Trends. Records without a title or
 * content are dropped. Checked parser and I/O exceptions leave both methods undeclared through
 * Lombok's SneakyThrows.
 */
package com.qualatec.microschool.base.utils;

import com.qualatec.microschool.base.common.TrendsStatus;
import com.qualatec.microschool.base.common.TrendsType;
import com.qualatec.microschool.base.domain.Trends;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Parses XML exports into Trends records; each field is read from inside its own Content element.
 */
public class InfantParseUtil {
    private static final Logger logger = LoggerFactory.getLogger(InfantParseUtil.class);
    /**
     * Manual entry point: it parses one fixed file path and prints the stack trace for any of the
     * four caught exception types, and it does not use the returned list.
     */
    public static void main(String[] args) {
        try {
            // parse() throws these sneakily; the unreachable throws let the catch clauses compile
            if (false) {
                throw (IOException) null;
            }
            if (false) {
                throw (ParserConfigurationException) null;
            }
            if (false) {
                throw (SAXException) null;
            }
            if (false) {
                throw (ParseException) null;
            }
            parse("C:\\Users\\demo\\Desktop\\Content.xml");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads the stream as one XML document and returns the records found, or null when the root
     * has no Content descendant at all.
     */
    @SneakyThrows
    public static List<Trends> parse(InputStream inputStream){
        // A new factory is made on each call, so no parse shares settings with another. The
        // features below must be set before newDocumentBuilder, because a builder only takes the
        // settings present when it is created.
        DocumentBuilderFactory dbf=DocumentBuilderFactory.newInstance();
        // no external entities or DTDs are loaded
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        dbf.setExpandEntityReferences(false);
        DocumentBuilder builder=dbf.newDocumentBuilder();
        Document doc = builder.parse(inputStream);
        Element rootElement = doc.getDocumentElement();
        // getElementsByTagName searches all descendants of the root in document order, not only
        // direct children, and never includes the root itself, so nested Content elements also
        // become records.
        NodeList nodes = rootElement.getElementsByTagName("Content");
        // This stays null when no Content element exists; once one exists the result is a non-null
        // list, which can still be empty after filtering.
        List<Trends> trendsList = null;
        if(nodes != null && nodes.getLength() > 0){
            trendsList = new ArrayList<>();
            for(int i=0;i < nodes.getLength();i++){
                if(nodes.item(i) == null){
                    continue;
                }
                // Each field is looked up inside this record; a missing tag counts as an empty one.
                Element record = (Element) nodes.item(i);
                // item(0) is the first matching descendant of this record, or null when the tag is
                // absent. Only the first child node's value is taken: for <x>abc</x> that is abc,
                // but if the first child is an element its node value is null, and any text after
                // a comment or child element is ignored.
                Node titleNode = record.getElementsByTagName("标题").item(0);
                String title = null;
                if(titleNode != null && titleNode.hasChildNodes()){
                    title = titleNode.getFirstChild().getNodeValue();
                }
                Node contentNode = record.getElementsByTagName("内容").item(0);
                String content = null;
                if(contentNode != null && contentNode.hasChildNodes()){
                    content = contentNode.getFirstChild().getNodeValue();
                }
                Node authorNode = record.getElementsByTagName("作者").item(0);
                String author = null;
                if(authorNode != null && authorNode.hasChildNodes()){
                    author = authorNode.getFirstChild().getNodeValue();
                }
                Node timeNode = record.getElementsByTagName("时间").item(0);
                String time = null;
                if(timeNode != null && timeNode.hasChildNodes()){
                    time = timeNode.getFirstChild().getNodeValue();
                }
                Node sourceNode = record.getElementsByTagName("出处").item(0);
                String source = null;
                if(sourceNode != null && sourceNode.hasChildNodes()){
                    source = sourceNode.getFirstChild().getNodeValue();
                }
                Node summaryNode = record.getElementsByTagName("摘要").item(0);
                String summary = null;
                if(summaryNode != null && summaryNode.hasChildNodes()){
                    summary = summaryNode.getFirstChild().getNodeValue();
                }
                Trends trends = new Trends();
                trends.setTitle(title);
                trends.setContent(content);
                trends.setAuthor(author);
                // A missing or empty time tag falls back to the moment of parsing. A non-empty
                // value goes through DateFormatUtils.formatDateFormStr, and any exception it
                // throws ends the whole parse, since nothing here catches it.
                if(StringUtils.isNotEmpty(time)){
                    trends.setCreateTime(DateFormatUtils.formatDateFormStr(time));
                }else{
                    trends.setCreateTime(new Date());
                }
                trends.setSummary(summary);
                trends.setSource(source);
                // Every record gets the same type and status codes, whatever its contents.
                trends.setType(TrendsType.infant.getCode());
                trends.setStatus(TrendsStatus.init.getCode());
                // The level check skips the debug call entirely when debug logging is off.
                if(logger.isDebugEnabled()){
                    logger.debug("解析得到Trends:{}",trends);
                }
                // Records are logged before this filter, so dropped ones still show up in debug
                // output. Example: a Content with a title but an empty or missing content tag adds
                // no entry.
                if(StringUtils.isNotEmpty(content) && StringUtils.isNotEmpty(title)){
                    trendsList.add(trends);
                }
            }

        }
        return trendsList;
    }

    /**
     * Follows the same steps as the stream overload, but opens the named file itself and also
     * copies PageUrl into sourceUrl. A missing file raises FileNotFoundException before any
     * parsing starts.
     */
    @SneakyThrows
    public static List<Trends> parse(String pathname){
        FileInputStream fileInputStream = new FileInputStream(pathname);
        DocumentBuilderFactory dbf=DocumentBuilderFactory.newInstance();
        // no external entities or DTDs are loaded
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        dbf.setExpandEntityReferences(false);
        DocumentBuilder builder=dbf.newDocumentBuilder();
        Document doc = builder.parse(fileInputStream);
        Element rootElement = doc.getDocumentElement();
        NodeList nodes = rootElement.getElementsByTagName("Content");
        List<Trends> trendsList = null;
        if(nodes != null && nodes.getLength() > 0){
            trendsList = new ArrayList<>();
            for(int i=0;i < nodes.getLength();i++){
                if(nodes.item(i) == null){
                    continue;
                }
                Element record = (Element) nodes.item(i);
                Node titleNode = record.getElementsByTagName("标题").item(0);
                String title = null;
                if(titleNode != null && titleNode.hasChildNodes()){
                    title = titleNode.getFirstChild().getNodeValue();
                }
                Node contentNode = record.getElementsByTagName("内容").item(0);
                String content = null;
                if(contentNode != null && contentNode.hasChildNodes()){
                    content = contentNode.getFirstChild().getNodeValue();
                }
                Node authorNode = record.getElementsByTagName("作者").item(0);
                String author = null;
                if(authorNode != null && authorNode.hasChildNodes()){
                    author = authorNode.getFirstChild().getNodeValue();
                }
                Node timeNode = record.getElementsByTagName("时间").item(0);
                String time = null;
                if(timeNode != null && timeNode.hasChildNodes()){
                    time = timeNode.getFirstChild().getNodeValue();
                }
                Node sourceNode = record.getElementsByTagName("出处").item(0);
                String source = null;
                if(sourceNode != null && sourceNode.hasChildNodes()){
                    source = sourceNode.getFirstChild().getNodeValue();
                }
                Node summaryNode = record.getElementsByTagName("摘要").item(0);
                String summary = null;
                if(summaryNode != null && summaryNode.hasChildNodes()){
                    summary = summaryNode.getFirstChild().getNodeValue();
                }
                // PageUrl follows the same first-descendant, first-child rule as the other fields,
                // and sourceUrl stays null when it is absent.
                Node urlNode = record.getElementsByTagName("PageUrl").item(0);
                String url = null;
                if(urlNode != null && urlNode.hasChildNodes()){
                    url = urlNode.getFirstChild().getNodeValue();
                }
                Trends trends = new Trends();
                trends.setTitle(title);
                trends.setContent(content);
                trends.setAuthor(author);
                if(StringUtils.isNotEmpty(time)){
                    trends.setCreateTime(DateFormatUtils.formatDateFormStr(time));
                }else{
                    trends.setCreateTime(new Date());
                }
                trends.setSummary(summary);
                trends.setSource(source);
                trends.setType(TrendsType.infant.getCode());
                trends.setStatus(TrendsStatus.init.getCode());
                trends.setSourceUrl(url);
                if(logger.isDebugEnabled()){
                    logger.debug("解析得到Trends:{}",trends);
                }
                if(StringUtils.isNotEmpty(content) && StringUtils.isNotEmpty(title)){
                    trendsList.add(trends);
                }
            }

        }
        // Same contract as the stream overload: null when no Content element exists.
        return trendsList;

    }
}
