package com.welnotra.operate;

/**
 * Codes run from 1 to 12, so each equals ordinal() + 1 only while the declaration order stays the
 * same.
 */
public enum AssessmentOrAttendanceOperate$AttendancePerformanceType
{
  attendance(1, "出勤"), leave(2, "请假"), late(3, "迟到"), absent(4, "缺席"), homeworkGood(5, "作业优秀"), 
  helpOthers(6, "帮助同学"), activelySpeak(7, "积极发言"), homeworkBad(8, "作业差劲"), bullyOthers(9, "欺负同学"), 
  disturbClass(10, "扰乱课堂"), scorePublish(11, "成绩下发"), newpic(12, "照片墙更新");

  private int sourceNumberPrefix;
  private String desc;

  private AssessmentOrAttendanceOperate$AttendancePerformanceType(int prefix, String desc) {
    this.sourceNumberPrefix = prefix;
    this.desc = desc;
  }
  public String getDesc() {
    return this.desc;
  }

  public int getSourceNumberPrefix() {
    return this.sourceNumberPrefix;
  }

  /**
   * The setters change the shared enum constant for the whole process.
   */
  public void setDesc(String desc) {
    this.desc = desc;
  }

  public void setSourceNumberPrefix(int sourceNumberPrefix) {
    this.sourceNumberPrefix = sourceNumberPrefix;
  }
}
