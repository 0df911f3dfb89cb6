/*
 * Appends the grouped contacts from a ContactInfo to the caller's list and returns that same list.
 * Superiors follow a type-7 header entry labelled InviteLabels.labelFirst, then subordinates
 * follow a type-8 header labelled labelSecond. Every added contact is retagged type 3, and an
 * empty group adds neither its header nor any entries.
 */
package com.lormevio.qq.tools;

import com.ralvero.common.bean.ContractorEntity;
import com.lormevio.qq.bean.ContactInfo;
import com.lormevio.qq.invite.InviteLabels;

import java.util.List;

public class ContactListBuilder {
    public static List<ContractorEntity> buildContactList(ContactInfo info,
                                                          List<ContractorEntity> myFriendLists){
        List<ContractorEntity> superiorInfoes = info.getSuperior();
        List<ContractorEntity> subordinateInfoes = info.getSubordinate();
        if (superiorInfoes.size() > 0) {
            ContractorEntity topContactInfo = new ContractorEntity();
            topContactInfo.setType(7);
            topContactInfo.setNick(InviteLabels.labelFirst);
            myFriendLists.add(topContactInfo);
            // s is the index of the first appended contact, so the loop retags only those; with 2
            // existing entries the header sits at index 2 and the contacts start at 3. The objects
            // held by info are changed in place.
            int s = myFriendLists.size();
            myFriendLists.addAll(superiorInfoes);
            for (int i = 0; i < superiorInfoes.size(); i++) {
                myFriendLists.get(s + i).setType(3);
            }
        }
        if (subordinateInfoes.size() > 0) {
            ContractorEntity topContactInfo2 = new ContractorEntity();
            topContactInfo2.setType(8);
            topContactInfo2.setNick(InviteLabels.labelSecond);
            myFriendLists.add(topContactInfo2);
            int s = myFriendLists.size();
            myFriendLists.addAll(subordinateInfoes);
            for (int i = 0; i < subordinateInfoes.size(); i++) {
                myFriendLists.get(s + i).setType(3);
            }
        }
        return myFriendLists;

    }
}
