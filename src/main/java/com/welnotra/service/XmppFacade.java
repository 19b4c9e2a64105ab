/*
 * Serves the IXmppFacade binder interface by handing back the connection adapter held by the given
 * WelnotraService, so remote callers reach that connection through this stub.
 */
package com.welnotra.service;

import com.welnotra.base.WelnotraService;
import com.welnotra.service.aidl.IXmppConnection;
import com.welnotra.service.aidl.IXmppFacade;

public class XmppFacade extends IXmppFacade.Stub {

    private final WelnotraService service;

    public XmppFacade(WelnotraService service) {
        this.service = service;
    }

    @Override
    public IXmppConnection getConnectionAdapter() {
        IXmppConnection res = service.getXmppConnectionAdapter();
        return res;
    }
}
