/*
 * Writes a two-card list through one cache loader, then reads it through a loader taken after a
 * new CacheManager. It checks the file on disk, the fields read back, a miss in another directory
 * and deletion.
 */
package cc.quanerex.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.lormevio.qq.bean.BankCardInfo;
import com.lormevio.qq.bean.BankItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

/** The bank-card cache as the bind and withdraw screens use it: on disk, read back by a new loader. */
@RunWith(RobolectricTestRunner.class)
public class CacheLoaderTest {

    @Test
    public void cardHistoryWrittenIsReadBackAfterANewCacheManager() {
        Application app = RuntimeEnvironment.getApplication();
        String dir = app.getCacheDir().getPath() + "/history_bank_card/";
        // The key is only a lookup name; the entry's file lands in dir, as the count of one file
        // shows.
        String key = "/data/user/7/history_bank_card/";

        BankCardInfo cards = new BankCardInfo();
        ArrayList<BankItemInfo> list = new ArrayList<>();
        list.add(card("1", "6222020000000001"));
        list.add(card("2", "6222020000000002"));
        cards.setPaymentList(list);
        KeyValueCache writer = cc.quanerex.cache.CacheLoaders.getLoader(app);
        writer.setDir(dir);
        writer.write(key, cards);
        assertEquals(1, new File(dir).list().length);

        // A new manager first, so the read goes through a loader other than the writer.
        new CacheManager(app);
        CacheLoader reader = CacheManager.getLoader(app);
        reader.setDir(dir);
        BankCardInfo read = reader.read(key, BankCardInfo.class);
        assertEquals(2, read.getPaymentList().size());
        assertEquals("2", read.getPaymentList().get(1).getId());
        assertEquals("6222020000000002", read.getPaymentList().get(1).getUpayNo());

        // another directory holds nothing under the same key
        CacheLoader other = CacheManager.getLoader(app);
        other.setCacheDir(app.getCacheDir().getPath() + "/bind_checked_bank_card/");
        // Same key in another directory: a miss gives null rather than throwing.
        assertNull(other.get(key, BankCardInfo.class));

        reader.delete(key);
        assertNull(reader.read(key, BankCardInfo.class));
        // Deletion removes the file itself and leaves the directory empty.
        assertEquals(0, new File(dir).list().length);
    }

    /**
     * Builds a card with only the id and number set; other fields keep their defaults.
     */
    private static BankItemInfo card(String id, String upayNo) {
        BankItemInfo item = new BankItemInfo();
        item.setId(id);
        item.setUpayNo(upayNo);
        return item;
    }
}
