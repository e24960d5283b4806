package zjn.com.controller.greendao;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import zjn.com.controller.greendao.dao.DaoSession;
import zjn.com.controller.greendao.dao.ItemBankDao;
import zjn.com.controller.greendao.entity.ItemBank;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoManagerTest {

    @Test
    public void quizQuestionsAreCachedPerPaperAndCleared() {
        DaoSession session = DaoManager.getInstance(RuntimeEnvironment.getApplication()).getDaoSession();
        session.insert(new ItemBank(null, "7", 1, "1", "用途是？", "A", "用于协同", "A.协同,B.游戏", 5));
        session.insert(new ItemBank(null, "7", 2, "2", "哪些是？", "A,B", "都是", "A.一,B.二,C.三", 2.5));
        session.insert(new ItemBank(null, "8", 1, "1", "别的试卷", "B", "", "A.x,B.y", 5));

        List<ItemBank> paper = session.queryBuilder(ItemBank.class)
                .where(ItemBankDao.Properties.proId.eq("7")).orderAsc(ItemBankDao.Properties.objId).list();
        assertEquals(2, paper.size());
        ItemBank second = paper.get(1);
        assertEquals("A,B", second.getAnswer());
        assertEquals("A.一,B.二,C.三", second.getChooice());
        assertEquals(2.5, second.getScore(), 0);

        session.deleteAll(ItemBank.class);
        assertEquals(0, session.queryBuilder(ItemBank.class).count());
    }
}
