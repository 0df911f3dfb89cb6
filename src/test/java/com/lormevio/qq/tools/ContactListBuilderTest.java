/*
 * Parses a fixed contact JSON with fastjson into ContactInfo, builds the sectioned rows from it
 * starting with an empty list, and checks each row. The second test takes the superior's row and
 * passes it through a Bundle that is written to a Parcel and read back. That is the path an extra
 * takes between activities.
 */
package com.lormevio.qq.tools;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import com.alibaba.fastjson.JSON;
import com.lormevio.qq.bean.ContactInfo;
import com.lormevio.qq.invite.InviteLabels;
import com.ralvero.common.bean.ContractorEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts screen: the server's contact lists, parsed as the HTTP converter parses them, built
 * into the sectioned list, and one contact handed to the chat screen as its "param_data" extra.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactListBuilderTest {

    /**
     * One superior, two subordinates and an empty serviceMembers list. The five rows expected
     * below show that the empty list adds no rows: a header, the superior, a header and the two
     * subordinates.
     */
    private static final String CONTACTS = "{"
            + "\"superior\":[{\"userId\":\"100\",\"chatId\":\"c100\",\"nick\":\"上家老王\","
            + "\"avatar\":\"http://img/100.png\",\"personalSignature\":\"你好\",\"status\":1}],"
            + "\"subordinate\":[{\"userId\":\"201\",\"chatId\":\"c201\",\"nick\":\"张三\",\"status\":0},"
            + "{\"userId\":\"202\",\"chatId\":\"c202\",\"nick\":\"Alice\",\"status\":1}],"
            + "\"serviceMembers\":[]}";

    @Test
    public void serverContactsBecomeSectionsWithTheirMembers() {
        ContactInfo info = JSON.parseObject(CONTACTS, ContactInfo.class);

        // Rows follow section order: a type 7 header labelled labelFirst, the superior as type 3,
        // a type 8 header labelled labelSecond, then the subordinates as type 3 in their JSON
        // order.
        List<ContractorEntity> rows = ContactListBuilder.buildContactList(info, new ArrayList<ContractorEntity>());

        assertEquals(5, rows.size());
        assertEquals(7, rows.get(0).getType());
        assertEquals(InviteLabels.labelFirst, rows.get(0).getNick());
        assertEquals("100", rows.get(1).getUserId());
        assertEquals("c100", rows.get(1).getChatId());
        assertEquals("上家老王", rows.get(1).getNick());
        assertEquals("http://img/100.png", rows.get(1).getAvatar());
        assertEquals("你好", rows.get(1).getPersonalSignature());
        assertEquals(1, rows.get(1).getStatus());
        assertEquals(3, rows.get(1).getType());
        assertEquals(8, rows.get(2).getType());
        assertEquals(InviteLabels.labelSecond, rows.get(2).getNick());
        assertEquals("张三", rows.get(3).getNick());
        assertEquals(3, rows.get(3).getType());
        assertEquals("Alice", rows.get(4).getNick());
    }

    @Test
    public void aContactReachesTheChatScreenWhole() {
        ContactInfo info = JSON.parseObject(CONTACTS, ContactInfo.class);
        ContractorEntity contact = ContactListBuilder.buildContactList(info, new ArrayList<ContractorEntity>()).get(1);
        // The builder does not set mType, so its value after the trip shows that the parcel
        // carries it alongside the parsed fields.
        contact.setmType(11);

        Bundle extras = new Bundle();
        extras.putParcelable("param_data", contact);
        Parcel parcel = Parcel.obtain();
        // Reading the extra back from the same Bundle would return the original instance. Writing
        // the Bundle out and recreating it from position 0 forces a real serialisation round trip.
        extras.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle received = Bundle.CREATOR.createFromParcel(parcel);
        // The recreated Bundle needs a class loader that can find ContractorEntity before
        // getParcelable unparcels the extra.
        received.setClassLoader(ContractorEntity.class.getClassLoader());
        ContractorEntity got = received.getParcelable("param_data");
        // The parcel is recycled only after the extra has been read out of it.
        parcel.recycle();

        assertEquals("100", got.getUserId());
        assertEquals("c100", got.getChatId());
        assertEquals("上家老王", got.getNick());
        assertEquals("http://img/100.png", got.getAvatar());
        assertEquals("你好", got.getPersonalSignature());
        assertEquals(1, got.getStatus());
        assertEquals(3, got.getType());
        assertEquals(11, got.getmType());
    }
}
