/*
 * Checks the app's SQLite storage through the DaoSessionUtils singleton. Entities are inserted,
 * then looked up again by their key through new queries. Their list fields go to and from database
 * values through the converters, which are also tested on their own. DaoSessionUtils needs
 * AppManager to hold the application, so setUp initialises AppManager first.
 */
package com.belvivia.mechanic_base.gen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvivia.mechanic_base.bean.alone.AloneImageAndRecordBean;
import com.belvivia.mechanic_base.bean.live.LiveSelectCarBean;
import com.belvivia.mechanic_base.bean.main.CarMemberBean;
import com.belvivia.mechanic_base.bean.processsive.ProcessNewBean;
import com.belvivia.mechanic_base.navigation.AppManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The local storage the work screens rest on: entities written through DaoSessionUtils are read
 * back from SQLite by a fresh query, with their list columns going through the converters.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoStorageTest {

    private DaoSessionUtils utils;

    @Before
    public void setUp() {
        // AppManager is a process-wide singleton, so it is initialised only when no application is
        // set yet and is not initialised a second time in later tests.
        if (AppManager.getInstance().getApplication() == null) {
            AppManager.getInstance().init(RuntimeEnvironment.getApplication());
        }
        utils = DaoSessionUtils.getInstance();
    }

    @Test
    public void savedWorkStepComesBackFromFreshQuery() {
        // A work step is keyed by its work key string. Its image list and short list are stored as
        // converted columns, so reading their fields back checks both conversions.
        WorkNewImageBean step = new WorkNewImageBean();
        step.setWorkKey("order-7-brake");
        step.setWorkBaseId(7);
        step.setStandardOrNot(true);
        step.setImageList(Collections.singletonList(
                new AloneImageAndRecordBean("/sdcard/pad.jpg", "http://files/pad.jpg", 12, 1)));
        step.setShortList(Collections.singletonList(
                new ProcessNewBean.ServiceBaseShortBean("Brake pads", "sb-3", true)));
        utils.insertWorkNewBean(step);

        WorkNewImageBean back = utils.searchWorkNewBean("order-7-brake");
        // A different instance shows the result was built from a query rather than handed back
        // from the insert.
        assertNotSame(step, back);
        assertEquals(7, back.getWorkBaseId());
        assertTrue(back.getStandardOrNot());
        assertEquals("http://files/pad.jpg", back.getImageList().get(0).getHttpPath());
        assertEquals(12, back.getImageList().get(0).getId());
        assertEquals("sb-3", back.getShortList().get(0).serviceBaseSn);
        // An unknown key gives null rather than an exception.
        assertNull(utils.searchWorkNewBean("order-8-brake"));

        back.setWorkComment("pads worn to 2 mm");
        // The update is made on the object read back, and the next search by the same key sees the
        // new comment.
        utils.updateWorkNewBean(back);
        assertEquals("pads worn to 2 mm", utils.searchWorkNewBean("order-7-brake").getWorkComment());

        // Inserting a car member replaces the one stored before.
        LiveSelectCarBean car = new LiveSelectCarBean();
        car.num = "KA-123";
        // Two members with different keys are inserted one after the other. The count of 1, the
        // null for the first key and the car number under the second key together show that the
        // second insert took the first one's place.
        CarMemberBean first = new CarMemberBean(null, "0770车牌号", Collections.singletonList(car));
        utils.insertCarMemberBean(first);
        utils.insertCarMemberBean(new CarMemberBean(null, "0771车牌号", Collections.singletonList(car)));
        assertEquals(1, utils.searchAllCarMemberBean().size());
        assertNull(utils.searchCarMemberBean("0770车牌号"));
        assertEquals("KA-123", utils.searchCarMemberBean("0771车牌号").getList().get(0).num);
    }

    @Test
    public void convertersRoundTripTheirValues() {
        IntegerConverter integers = new IntegerConverter();
        // Zero and a negative number are included so the round trip covers more than positive
        // values.
        List<Integer> ints = Arrays.asList(3, 0, -7);
        assertEquals(ints, integers.convertToEntityProperty(integers.convertToDatabaseValue(ints)));

        MapConverter maps = new MapConverter();
        HashMap<String, Integer> counts = new HashMap<>();
        counts.put("front", 2);
        counts.put("rear", 4);
        // HashMap equality ignores the order of its entries, so the converter may store the pairs
        // in any order.
        assertEquals(counts, maps.convertToEntityProperty(maps.convertToDatabaseValue(counts)));

        WorkProcessEntity entity = new WorkProcessEntity();
        entity.name = "Check oil";
        entity.sn = "p-1";
        entity.needPhoto = true;
        // A process bean stored under "order-7" with one entity; reading its entity list back
        // checks the converter through a real row and not only in memory.
        utils.insertWorkProcess(new WorkProcessEntityBean(null, "order-7", Collections.singletonList(entity)));
        List<WorkProcessEntity> back = utils.searchWorkProcessEntityBean("order-7").getEntityList();
        assertEquals(1, back.size());
        assertEquals("Check oil", back.get(0).name);
        assertTrue(back.get(0).needPhoto);

        WorkProcessEntityConverter processes = new WorkProcessEntityConverter();
        // The process converter passes null through unchanged in both directions.
        assertNull(processes.convertToDatabaseValue(null));
        assertNull(processes.convertToEntityProperty(null));
    }
}
