// Stand-in for the Tencent IM SDK, which no registry here serves: a small in-memory replacement
// that holds only what AppPluginImPlugin calls.
// The stand-in makes no group tips; this element answers the plugin's getters.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMGroupTipsElem extends V2TIMElem {
    private String groupID;
    private int type;
    private V2TIMGroupMemberInfo opMember;
    private final List<V2TIMGroupMemberInfo> memberList = new ArrayList<>();
    private final List<V2TIMGroupChangeInfo> groupChangeInfoList = new ArrayList<>();
    private final List<V2TIMGroupMemberChangeInfo> memberChangeInfoList = new ArrayList<>();

    public String getGroupID() {
        return groupID;
    }

    public int getType() {
        return type;
    }

    public V2TIMGroupMemberInfo getOpMember() {
        return opMember;
    }

    public List<V2TIMGroupMemberInfo> getMemberList() {
        return memberList;
    }

    public List<V2TIMGroupChangeInfo> getGroupChangeInfoList() {
        return groupChangeInfoList;
    }

    public List<V2TIMGroupMemberChangeInfo> getMemberChangeInfoList() {
        return memberChangeInfoList;
    }

    public int getMemberCount() {
        return memberList.size();
    }
}
