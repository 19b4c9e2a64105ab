package com.welnotra.datainfo;

//班级类型 
public enum ClassInfo$ClassType {	              
	teacherClass(0, "任课老师或班主任所在的班级"),
	schoolClass(1, "全校所有班级");	 
	
	private ClassInfo$ClassType(int type, String desc) {
		this.setType(type);
		this.desc = desc;
	}

	private int type;
	private String desc;

    public int getType() {
        return type;
    }

    /**
     * The setters change the shared enum constant for the whole process.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
