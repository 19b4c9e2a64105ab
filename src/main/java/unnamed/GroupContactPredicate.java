/*
 * Matches a GroupContact whose userIds list contains the first user id of the first contact given.
 * The argument must be a GroupContact and first.userIds must not be empty.
 */
package unnamed;

import com.qualatec.microschool.base.domain.GroupContact;

import org.apache.commons.collections.Predicate;

/**
 * 提供群组内联系人和班级联系人比较
 */
public class GroupContactPredicate implements Predicate {
	final GroupContact first;
	final GroupContact second;

	public GroupContactPredicate(GroupContact t1, GroupContact t2) {
		this.first = t1;
		this.second = t2;
	}
	@Override
	public boolean evaluate(Object o) {
		return ((GroupContact)o).userIds.indexOf(first.userIds.get(0)) >= 0;
	}	
}
