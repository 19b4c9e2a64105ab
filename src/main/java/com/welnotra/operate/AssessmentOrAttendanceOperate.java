/*
 * Builds and parses the XMPP chat messages for assessment, attendance and development records. The
 * two parse methods turn an incoming JSON body into a GrowthProcessData. doAttendance and
 * getRemoteRecords both build a Message with the same fixed routing headers, put a JSON payload in
 * its body and pass it to the XmppConnectionAdapter. When sending throws, doAttendance instead
 * stores the entry in the local database and sends a broadcast. The nested enum pairs each record
 * kind with a numeric code and a description.
 */
package com.welnotra.operate;

import android.content.Intent;
import android.os.Bundle;

import asmack.org.jivesoftware.smack.packet.Message;
import asmack.org.jivesoftware.smack.packet.Message$Type;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.AssessmentOrAttendanceDataViewData;
import com.welnotra.data.GrowthProcessData;
import com.welnotra.data.MessageBizType;
import com.welnotra.data.MessageType;
import com.welnotra.service.XmppConnectionAdapter;
import com.welnotra.util.DateTimeHelper;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssessmentOrAttendanceOperate
{
  /**
   * Expects a body shaped like {data:{assessment:{content, createTime, bizCode}}}. Keys are read
   * in order, so a missing or mistyped key stops parsing at that point and the caller still gets a
   * partly filled object. For example, with no createTime, content is set but the date, msgID and
   * type stay unset.
   */
  public static GrowthProcessData AssessmentMsgParse(String body, String msgid)
  {
    GrowthProcessData assessmentInfo = new GrowthProcessData();
    try {
      JSONObject assessmentObj = new JSONObject(body);
      JSONObject dataObject = assessmentObj.getJSONObject("data");
      JSONObject assessment = dataObject.getJSONObject("assessment");
      assessmentInfo.setContent(assessment.getString("content"));
      assessmentInfo.setDate(DateTimeHelper.parseDateTime(assessment.getString("createTime")));
      assessmentInfo.setMsgID(msgid);
      assessmentInfo.setType(assessment.getInt("bizCode"));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return assessmentInfo;
  }

  /**
   * Works the same way as AssessmentMsgParse but reads the attendance object under data. On a JSON
   * error it also returns a partly filled object rather than throwing.
   */
  public static GrowthProcessData AttendanceMsgParse(String body, String msgid)
  {
    GrowthProcessData attendanceInfo = new GrowthProcessData();
    try {
      JSONObject attendanceObj = new JSONObject(body);
      JSONObject dataObject = attendanceObj.getJSONObject("data");
      JSONObject attendance = dataObject.getJSONObject("attendance");
      attendanceInfo.setContent(attendance.getString("content"));
      attendanceInfo.setDate(DateTimeHelper.parseDateTime(attendance.getString("createTime")));
      attendanceInfo.setMsgID(msgid);
      attendanceInfo.setType(attendance.getInt("bizCode"));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return attendanceInfo;
  }

  /**
   * Sends one assessment or attendance entry for a single student. bizOperate decides which type
   * field of the local record receives bizCode, and it must not be null because equals is called
   * on it.
   */
  public static void doAttendance(XmppConnectionAdapter xmppConnectionAdapter, String bizType, String bizOperate, int biztypecode, int bizCode, String teacherId, String studentId, String teacherNick, String subject, String studentNick, String subjects, String classId)
  {
    // The same generated ID goes into the local record, the message header and the messageId in
    // the body, which links all three.
    String msgid = WelnotraApplication.generateMessageID(MessageType.ptp, MessageBizType.message);
    AssessmentOrAttendanceDataViewData assesmentData = new AssessmentOrAttendanceDataViewData();

    // Any other bizOperate sets neither type field, and if the send then fails nothing is stored,
    // although the broadcast still goes out.
    if (bizOperate.equals("addAssessment"))
      assesmentData.setAssessmentType(bizCode);
    else if (bizOperate.equals("addAttendance")) {
      assesmentData.setAttendanceType(bizCode);
    }
    assesmentData.setMsgID(msgid);
    assesmentData.setSubjects(subjects);
    assesmentData.setStudentID(studentId);
    assesmentData.setClassid(classId);

    Bundle data = new Bundle();
    data.putSerializable("request", assesmentData);
    Message networkMsg = new Message("10000@campus-im.example/android", Message$Type.chat);
    networkMsg.setMsgID(msgid);
    networkMsg.setFrom(WelnotraApplication.getUsersConfig().userId);
    networkMsg.setLinktype("p2s");
    networkMsg.setPriority("3");
    networkMsg.setServicetype("message");
    networkMsg.setBiztype(bizType);
    networkMsg.setBizoperate(bizOperate);
    networkMsg.setContenttype("text");
    networkMsg.setWhethersend("false");
    networkMsg.setOfflinecontent("");

    JSONObject logodbjson = new JSONObject();
    try {
      JSONObject addproper = new JSONObject();
      addproper.put("studentid", studentId);
      addproper.put("studentnick", studentNick);
      JSONArray logoArray = new JSONArray();
      // The students array always holds exactly one entry, at index 0.
      logoArray.put(0, addproper);
      logodbjson.put("messageId", msgid);
      logodbjson.put("students", logoArray);
      logodbjson.put("teacherid", teacherId);
      logodbjson.put("biztype", biztypecode);
      logodbjson.put("bizcode", bizCode);
      logodbjson.put("subject", subject);
      logodbjson.put("teachernick", teacherNick);
    } catch (JSONException e) {
      // A JSON error here stops the send by throwing, whereas getRemoteRecords logs the error and
      // continues.
      throw new RuntimeException(e);
    }
    networkMsg.setMsgBody(logodbjson.toString());
    try
    {
      xmppConnectionAdapter.sendMsg(networkMsg);
    } catch (Exception e) {
      // sending failed: store the record locally marked with 404 and notify listeners
      if (bizOperate.equals("addAssessment")) {
        assesmentData.setAssessmentType(404);
        // Both branches insert into the same per-date t_assessment_ table. The only difference in
        // the insert call is the last argument: 1 here and 0 for attendance.
        String tablename = "t_assessment_" + DateTimeHelper.tableNameFormat(new Date());
        WelnotraApplication.mCacheData.getmWelnotraAssessmentOrAttendanceDao().insertAssessment(tablename, assesmentData.getStudentID(), assesmentData.getSubjects(), assesmentData, 1);
      } else if (bizOperate.equals("addAttendance")) {
        assesmentData.setAttendanceType(404);
        String tablename = "t_assessment_" + DateTimeHelper.tableNameFormat(new Date());
        WelnotraApplication.mCacheData.getmWelnotraAssessmentOrAttendanceDao().insertAssessment(tablename, assesmentData.getStudentID(), assesmentData.getSubjects(), assesmentData, 0);
      }
      // Both operations broadcast the same addAssessment action, with getResult false.
      Intent intent = new Intent("addAssessment");
      intent.putExtra("getResult", false);
      xmppConnectionAdapter.getWelnotraService().sendBroadcast(intent);
    }
  }

  /**
   * Requests records as the current user, passing lastfileid and pagesize in the body.
   */
  public static void getRemoteRecords(XmppConnectionAdapter xmppConnectionAdapter, int lastfileid, int pagesize, boolean recordAllMaxToLocal)
  {
    String msgid = WelnotraApplication.generateMessageID(MessageType.ptp, MessageBizType.message);
    Message networkMsg = new Message("10000@campus-im.example/android", Message$Type.chat);
    networkMsg.setMsgID(msgid);
    networkMsg.setFrom(WelnotraApplication.getUsersConfig().userId);
    networkMsg.setLinktype("p2s");
    networkMsg.setPriority("3");
    networkMsg.setBiztype("development");
    networkMsg.setServicetype("message");
    networkMsg.setContenttype("text");
    networkMsg.setWhethersend("false");
    networkMsg.setOfflinecontent("");
    networkMsg.setBizoperate("listDevelopment");
    JSONObject logodbjson = new JSONObject();
    try {
      logodbjson.put("userid", WelnotraApplication.getUsersConfig().userId);
      logodbjson.put("lastfileid", lastfileid);
      logodbjson.put("pagesize", pagesize);
    } catch (JSONException e) {
      // A JSON error is only logged, so the message is still sent with whatever keys were added
      // before the failure.
      e.printStackTrace();
    }
    networkMsg.setMsgBody(logodbjson.toString());
    // Nothing catches send errors here, so any exception from sendMsg reaches the caller and no
    // local record is written.
    xmppConnectionAdapter.sendMsg(networkMsg);
  }

  public static int getUnevaluaterNum(String studentID, String subject, String itemtype)
  {
    // Passes the lookup straight to the DAO without any caching or argument checks.
    return WelnotraApplication.mCacheData.getmWelnotraAssessmentOrAttendanceDao().getUnevaluaterNum(studentID, subject, itemtype);
  }

  /**
   * Each constant carries a numeric code from 1 to 12 and a description. The setters change the
   * shared enum constant for the whole process, so every user of that constant sees the new
   * values.
   */
  public enum AttendancePerformanceType
  {
    attendance(1, "出勤"), leave(2, "请假"), late(3, "迟到"), absent(4, "缺席"), homeworkGood(5, "作业优秀"), 
    helpOthers(6, "帮助同学"), activelySpeak(7, "积极发言"), homeworkBad(8, "作业差劲"), bullyOthers(9, "欺负同学"), 
    disturbClass(10, "扰乱课堂"), scorePublish(11, "成绩下发"), newpic(12, "照片墙更新");

    private int sourceNumberPrefix;
    private String desc;

    private AttendancePerformanceType(int prefix, String desc) {
      this.sourceNumberPrefix = prefix;
      this.desc = desc;
    }
    public String getDesc() {
      return this.desc;
    }

    public int getSourceNumberPrefix() {
      return this.sourceNumberPrefix;
    }

    public void setDesc(String desc) {
      this.desc = desc;
    }

    public void setSourceNumberPrefix(int sourceNumberPrefix) {
      this.sourceNumberPrefix = sourceNumberPrefix;
    }
  }
}
