/*
 * Watches ContactBase's search box. After each edit it tells the base whether the box is empty,
 * then either runs a search with the current text or, while no search is pending yet, only marks
 * one as pending.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.welnotra.ui.contact.ContactBase;

public class SearchTextWatcher implements TextWatcher{
	final ContactBase base;

	public SearchTextWatcher(ContactBase contactBase) {
		this.base = contactBase;
	}

	//TextWatcher的方法
	//输入文本后，更新插入符位置之前调用
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	//TextWatcher的方法
	//通知你文本中有字符将要被count个新字符取代了。
	//输入文本后，更新以插入符位置之前调用onTextChanged方法;
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	//TextWatcher的方法
	//通知你文本中的字符可能已经被改变
	//EditText上文字的改变最后的操作对象，可以改变它的文字颜色，让它产生一些特殊效果。
	//但是不能使用这个函数在onTextChange方法中添加或者删除文本内容，这会导致自递归。
	public void afterTextChanged(Editable s) {
		if(ContactBase.search.getText().toString()==null||"".equals(ContactBase.search.getText().toString())){ //判断是否内容为空
			base.onNoText(true);
		}
		else{
			base.onNoText(false);
		}
		// Example: with the pending flag false, an edit sets the flag to true without searching;
		// the next edit, with the flag true, calls onSearch. Any exception is printed and
		// swallowed so that typing goes on.
		try {
			//判断是否由搜索任务
			if (ContactBase.isSearchPending(base)) {
				base.onSearch(ContactBase.search.getText()
						.toString());
			} else {
				//设置搜索任务
				ContactBase.setSearchPending(base, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
