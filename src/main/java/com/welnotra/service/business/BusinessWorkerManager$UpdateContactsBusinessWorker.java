/*
 * Applies contact-list changes pushed by the server. doBusiness matches the notice's operate
 * string to one handler, and an unknown string does nothing. Changes about other people are
 * written to the local database and announced with a notice_action_update_contacts broadcast
 * carrying that person's id. Changes that touch the current user mostly open ConfirmActivity
 * instead: mode 0 asks for a re-login, with START_FORCE telling whether it is forced, and mode 1
 * passes the notice itself along.
 */
package com.welnotra.service.business;

import android.content.Intent;
import android.util.Log;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.data.UpdateContactsData;
import com.welnotra.data.UserRole;
import com.welnotra.datainfo.ClassInfo;
import com.welnotra.datainfo.Parent;
import com.welnotra.datainfo.School;
import com.welnotra.datainfo.Student;
import com.welnotra.datainfo.UserInfo;
import com.welnotra.db.DBModel;
import com.welnotra.ui.ConfirmActivity;
import com.welnotra.utils.AccountFile;

import java.util.ArrayList;
import java.util.Iterator;

public class BusinessWorkerManager$UpdateContactsBusinessWorker extends
        BaseBusinessWorker {
    final BusinessWorkerManager manager;

    public BusinessWorkerManager$UpdateContactsBusinessWorker(
            BusinessWorkerManager manager) {
        super("updateContactsNotice");
        this.manager = manager;
    }

    /**
     * Hands the contact to the DAO's insertUserTable and returns its long result, which every
     * caller in this class ignores.
     */
    private long saveContact(UserInfo userInfo) {
        return WelnotraApplication.mCacheData.getmWelnotraContactDao()
                .insertUserTable(userInfo);
    }

    /**
     * When another teacher joins, the contact is saved and linked to a single School holding only
     * the notice's schoolId, then screens are told. When the current user joins, a forced re-login
     * names the school and nothing is written locally.
     */
    private void handleTeacherAddedToSchool(UpdateContactsData data) {
        if (!data.userInfo.userId.equals(WelnotraApplication
                .getUsersConfig().userId)) {
            saveContact(data.getContact());
            ArrayList schools = new ArrayList();
            School school = new School();
            school.schoolId = data.schoolId;
            schools.add(school);
            DBModel.saveSchoolList(data.userInfo.userId,
                    schools);
            sendUpdateBroadcast(
                    "notice_action_update_contacts", data.userInfo.userId);
            return;
        }
        showForceConfirmMessage(
                "您已加入到"
                        + data.schoolName + "，请重新登录。", true);
    }

    /**
     * Mode 1 shows a plain confirmation with no forced re-login; the notice goes on to Logout.
     */
    private void showConfirmMessage(String message, BaseData data) {
        Intent intent = new Intent(manager.application,
                ConfirmActivity.class);
        intent.putExtra("START_MODE", 1);
        intent.putExtra("START_MESSAGE", message);
        intent.putExtra("bundle_key_request_data", data);
        intent.addFlags(268435456);
        manager.application.startActivity(intent);
    }

    /**
     * A null userId sends the action with no extra, as the profile-update path does with
     * updateUserInfForUI.
     */
    private void sendUpdateBroadcast(String action,
                                     String userId) {
        Intent intent = new Intent(action);
        if (userId != null)
            intent.putExtra("notice_data_update_contacts", userId);
        manager.application.sendBroadcast(intent);
    }

    /**
     * Starts a mode-0 confirmation carrying the message and whether the re-login is forced; unlike
     * mode 1, it passes no notice data.
     */
    private void showForceConfirmMessage(String message,
                                         boolean forceLogin) {
        Intent intent = new Intent(manager.application,
                ConfirmActivity.class);
        intent.putExtra("START_MODE", 0);
        intent.putExtra("START_MESSAGE", message);
        intent.putExtra("START_FORCE", forceLogin);
        intent.addFlags(268435456);
        manager.application.startActivity(intent);
    }

    /**
     * Like the school case, except that the class link also records classUserType when the notice
     * holds a usable value. Both null and the literal text "null" are skipped, and for example "2"
     * is stored as 2; Integer.valueOf throws NumberFormatException for non-numeric text. For the
     * current user the re-login prompt is not forced.
     */
    private void handleTeacherAddedToClass(
            UpdateContactsData data) {
        if (!data.userInfo.userId
                .equals(WelnotraApplication.getUsersConfig().userId)) {
            UserInfo contact = data.getContact();
            saveContact(contact);
            ArrayList classes = new ArrayList();
            ClassInfo classInfo = new ClassInfo();
            classInfo.classId = data.classId;
            if ((!"null"
                    .equals(data.userInfo.classUserType))
                    && (data.userInfo.classUserType != null))
                classInfo.classUserType = Integer
                        .valueOf(data.userInfo.classUserType);
            classes.add(classInfo);
            DBModel.saveClassList(data.schoolId,
                    contact.userId, classes);
            sendUpdateBroadcast(
                    "notice_action_update_contacts", data.userInfo.userId);
            return;
        }
        showForceConfirmMessage(
                "您已加入到"
                        + data.className + "，请重新登录。", false);
    }

    /**
     * Saves the new student under each parent in the notice and saves every parent except the
     * current user as a contact. If the current user is one of the parents, a forced re-login
     * follows after the loop. With no parents, only an error is logged and nothing is saved. This
     * handler sends no contact-update broadcast.
     */
    private void handleStudentAdded(
            UpdateContactsData data) {
        int selfIsParent = 0;
        if ((data.userInfo.parents == null)
                || (data.userInfo.parents.size() <= 0)) {
            Log.e("BusinessWorkerManager", "doAddStudent 家长信息为空！");
        } else {
            Iterator parentIterator = data.userInfo.parents
                    .iterator();
            while (parentIterator.hasNext()) {
                Parent parent = (Parent) parentIterator.next();
                ArrayList students = new ArrayList();
                students.add(data.getStudent());
                DBModel.saveStudentList(parent.userId, students);
                if (parent.userId
                        .equals(WelnotraApplication.getUsersConfig().userId))
                    selfIsParent = 1;
                else
                    saveContact(parent.getContact());
            }
        }
        if (selfIsParent == 0)
            return;
        showForceConfirmMessage(
                "您已新增学生:"
                        + data.userInfo.userNick + "，请重新登录",
                true);
    }

    /**
     * If the current user is the new parent, a forced re-login follows before any other check. For
     * someone else, the notice must list at least one student; the parent is then saved as a
     * contact together with those students, and screens are told.
     */
    private void handleParentAdded(
            UpdateContactsData data) {
        if (data.userInfo.userId
                .equals(WelnotraApplication.getUsersConfig().userId)) {
            showForceConfirmMessage(
                    "已新增家长:"
                            + data.userInfo.userNick + "，请重新登录",
                    true);
            return;
        }
        if ((data.userInfo.students == null)
                || (data.userInfo.students.size() <= 0)) {
            Log.e("BusinessWorkerManager", "doAddParent 小孩信息为空！");
            return;
        }
        saveContact(data.getContact());
        DBModel.saveStudentList(data.userInfo.userId,
                data.userInfo.students);
        sendUpdateBroadcast(
                "notice_action_update_contacts", data.userInfo.userId);
    }

    /**
     * The four link removals for the named school run first, whichever teacher is named. The
     * school check then looks at the current user's schools. If that list is empty, the named
     * teacher's saved account entry is deleted, and for the current user the mode-1 logout
     * confirmation follows. If a school remains, the current user gets a forced re-login naming
     * the school left. Another teacher gets a broadcast in both cases.
     */
    private void handleTeacherRemovedFromSchool(UpdateContactsData data) {
        DBModel.removeSchoolUser(data.userInfo.userId,
                data.schoolId);
        DBModel.removeClassUser(data.userInfo.userId,
                data.schoolId);
        DBModel.removeSchoolRoleUser(data.userInfo.userId,
                data.schoolId);
        DBModel.removeSchoolRoleFunctionUser(
                data.userInfo.userId, data.schoolId);

        boolean hasSchool=false;
        ArrayList schools = DBModel.loadSchoolsFromDB(WelnotraApplication
                .getUsersConfig().userId);
        if ((schools == null) || (schools.size() == 0)) {
            hasSchool = false;
            AccountFile.removeUser(manager.application,
                    data.userInfo.userId);
        } else {
            hasSchool = true;
        }

        if (data.userInfo.userId.equals(WelnotraApplication
                .getUsersConfig().userId)) {
            if (!hasSchool) {
                showConfirmMessage("您已经被注销，请退出，重新登录。", data);
                return;
            }
            showForceConfirmMessage("您已经退出" + data.schoolName
                    + "，请重新登录。", true);
        } else {
            sendUpdateBroadcast(
                    "notice_action_update_contacts", data.userInfo.userId);
        }
    }

    /**
     * For the current user, only the default classroom named by className is removed, followed by
     * an unforced re-login prompt; the class link itself is not removed here. For another teacher,
     * the class link in that school is removed and screens are told.
     */
    private void handleTeacherRemovedFromClass(
            UpdateContactsData data) {
        if (data.userInfo.userId
                .equals(WelnotraApplication.getUsersConfig().userId)) {
            DBModel.removeDefaultClassRoom(data.className);
            showForceConfirmMessage(
                    "您已退出" + data.className + "，请重新登录。", false);
            return;
        }
        DBModel.removeClassUser(data.userInfo.userId,data.schoolId);
        sendUpdateBroadcast(
                "notice_action_update_contacts", data.userInfo.userId);
    }

    /**
     * The current user gets the mode-1 logout confirmation and nothing is deleted. Another teacher
     * is removed from contacts and from school, class, role, role-function and group-chat
     * membership. Their sessions by that sender and their saved account entry are removed, and
     * their teacher-group entries too when that feature is on; then screens are told.
     */
    private void handleTeacherDeleted(UpdateContactsData data) {
        if (data.userInfo.userId.equals(WelnotraApplication
                .getUsersConfig().userId)) {
            showConfirmMessage("您已经被注销，请退出，重新登录。", data);
            return;
        }
        Log.e("devuser", "删除老师 " + data.userInfo.userNick);
        DBModel.removeContact(data.userInfo.userId);
        DBModel.removeSchoolUserById(data.userInfo.userId);
        DBModel.removeClassUserById(data.userInfo.userId);
        DBModel.removeSchoolRoleUserById(data.userInfo.userId);
        DBModel.removeSchoolRoleFunctionUserById(data.userInfo.userId);
        DBModel.removeGroupChatUser(data.userInfo.userId);
        DBModel
                .removeSessionManagerBySenderId(
                        data.userInfo.userId, false);
        AccountFile.removeUser(manager.application,
                data.userInfo.userId);
        if (WelnotraApplication.F_TACHER_GROUP)
            DBModel
                    .removeTeacherFromTeacherGroup(data.userInfo.userId);
        sendUpdateBroadcast(
                "notice_action_update_contacts", data.userInfo.userId);
    }

    /**
     * The student is read first because its parent id is still needed after removeStudent. An
     * unknown student is still removed, and a broadcast is sent. Otherwise, when that parent has
     * no students left, the parent's account entry is deleted. If the current user is that parent,
     * no broadcast is sent: with no students left the mode-1 logout confirmation follows, and
     * otherwise a forced re-login names the student.
     */
    private void handleStudentDeleted(UpdateContactsData data) {
        boolean selfIsParent = false;
        Student student = DBModel
                .fetchStudentInfo(data.userInfo.userId);
        if (student != null) {
            String userId = WelnotraApplication.getUsersConfig().userId;
            boolean isParent = userId.equals(student.parentId);
            selfIsParent = false;
            if (isParent)
                selfIsParent = true;
        }
        DBModel.removeStudent(data.userInfo.userId);
        if (student == null) {
            sendUpdateBroadcast(
                    "notice_action_update_contacts", data.userInfo.userId);
            return;
        }
        boolean hasStudent = false;
        ArrayList students = DBModel
                .loadStudentsFromDB(student.parentId);
        if ((students == null) || (students.size() == 0)) {
            hasStudent = false;
            AccountFile.removeUser(manager.application,
                    student.parentId);
        } else {
            hasStudent = true;
        }
        if (selfIsParent) {
            if (!hasStudent) {
                showConfirmMessage("您已经被注销，请退出，重新登录。", data);
                return;
            }
            showForceConfirmMessage(
                    "您的学生" + student.userNick + "已注销，请重新登录", true);
            return;
        }
        sendUpdateBroadcast(
                "notice_action_update_contacts", data.userInfo.userId);
    }

    /**
     * The student is in no class now: handled as a move to no class.
     */
    private void handleStudentRemovedFromClass(UpdateContactsData data) {
        data.classId = "";
        handleStudentClassChanged(data);
    }

    /**
     * When the current user is a parent, the matching student in the in-memory user config gets
     * the new class id as well, so it agrees with the database row updated next. From the removal
     * case, the empty string is stored as the class.
     */
    private void handleStudentClassChanged(
            UpdateContactsData data) {
        if ((WelnotraApplication.getUsersConfig().userType == UserRole.UserType.patriarch
                .getCode())
                && (WelnotraApplication.getUsersConfig().students != null)
                && (WelnotraApplication.getUsersConfig().students.size() > 0)) {
            Iterator studentIterator = WelnotraApplication.getUsersConfig().students
                    .iterator();
            while (studentIterator.hasNext()) {
                Student student = (Student) studentIterator.next();
                if (student.userId
                        .equals(data.userInfo.userId))
                    student.classId = data.classId;
            }
        }
        DBModel.updateStudentClass(data.userInfo.userId,
                data.classId);
        sendUpdateBroadcast(
                "notice_action_update_contacts", data.userInfo.userId);
    }

    /**
     * Deleting a parent: the current user gets the mode-1 logout confirmation. Anyone else loses
     * the contact row, parent-student links, group-chat membership and sessions by that sender,
     * and then screens are told. This handler does not remove the saved account entry.
     */
    private void handleParentDeleted(
            UpdateContactsData data) {
        if (data.userInfo.userId.equals(WelnotraApplication
                .getUsersConfig().userId)) {
            showConfirmMessage("您已经被注销，请退出，重新登录。", data);
            return;
        }
        Log.e("devuser", "删除家长 " + data.userInfo.userNick);
        DBModel.removeContact(data.userInfo.userId);
        DBModel.removeParentStudent(data.userInfo.userId);
        DBModel.removeGroupChatUser(data.userInfo.userId);
        DBModel
                .removeSessionManagerBySenderId(
                        data.userInfo.userId, false);
        sendUpdateBroadcast(
                "notice_action_update_contacts", data.userInfo.userId);
    }

    /**
     * Another parent linked to students is saved together with those students, provided the notice
     * lists at least one. When the current user is the one added, a forced re-login follows and
     * nothing is stored.
     */
    private void handleParentAddedToStudent(UpdateContactsData data) {
        if (!data.userInfo.userId
                .equals(WelnotraApplication.getUsersConfig().userId)) {
            if ((data.userInfo.students == null)
                    || (data.userInfo.students.size() <= 0)) {
                Log.e("BusinessWorkerManager", "doAddParentToStudent 学生信息为空！");
                return;
            }
            saveContact(data.getContact());
            DBModel.saveStudentList(data.userInfo.userId,
                    data.userInfo.students);
            sendUpdateBroadcast(
                    "notice_action_update_contacts", data.userInfo.userId);
            return;
        }
        showForceConfirmMessage(
                "您已新增学生:" + data.userInfo.userNick + "，请重新登录",
                true);
    }

    /**
     * Applies profile edits for any user by updating the contact row and the nickname in the saved
     * account. Only an edit of the current user sends updateUserInfForUI, without extras; edits to
     * other contacts send no broadcast.
     */
    private void handleContactUpdated(
            UpdateContactsData data) {
        DBModel.updateContact(data.userInfo);
        AccountFile.updateUserInfo(manager.application,
                data.userInfo.userId,
                data.userInfo.userNick, null);
        if (WelnotraApplication.getUsersConfig().userId
                .equals(data.userInfo.userId))
            sendUpdateBroadcast("updateUserInfForUI",
                    null);
    }

    /**
     * Dispatch compares the operate string case-sensitively. deleteStudentFromClass and
     * addStudentToClass share the class-change handler, the first with the class cleared.
     */
    @Override
    public void doBusiness(BaseData data) {
        UpdateContactsData updateContactsData = (UpdateContactsData) data;
        if ("addTeacherToSchool".equals(updateContactsData.operate)) {
            handleTeacherAddedToSchool(updateContactsData);
        } else if ("addTeacherToClass".equals(updateContactsData.operate)) {
            handleTeacherAddedToClass(updateContactsData);
        } else if ("addStudent".equals(updateContactsData.operate)) {
            handleStudentAdded(updateContactsData);
        } else if ("addParent".equals(updateContactsData.operate)) {
            handleParentAdded(updateContactsData);
        } else if ("deleteTeacherFromSchool".equals(updateContactsData.operate)) {
            handleTeacherRemovedFromSchool(updateContactsData);
        } else if ("deleteTeacherFromClass".equals(updateContactsData.operate)) {
            handleTeacherRemovedFromClass(updateContactsData);
        } else if ("deleteTeacher".equals(updateContactsData.operate)) {
            handleTeacherDeleted(updateContactsData);
        } else if ("deleteStudent".equals(updateContactsData.operate)) {
            handleStudentDeleted(updateContactsData);
        } else if ("deleteStudentFromClass".equals(updateContactsData.operate)) {
            handleStudentRemovedFromClass(updateContactsData);
        } else if ("addStudentToClass".equals(updateContactsData.operate)) {
            handleStudentClassChanged(updateContactsData);
        } else if ("deleteParent".equals(updateContactsData.operate)) {
            handleParentDeleted(updateContactsData);
        } else if ("addParentToStudent".equals(updateContactsData.operate)) {
            handleParentAddedToStudent(updateContactsData);
        } else if ("update".equals(updateContactsData.operate)) {
            handleContactUpdated(updateContactsData);
        }
    }
}
