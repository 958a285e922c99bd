/*
 * Walks the ride flow presenter by presenter against the local BackendServer, using BackendTest's
 * signIn, startRide (unlock steps one and two) and endRide (the close steps at a spot inside a
 * parking area). Some tests change backend state directly to reach fee and payment cases, by
 * moving server.clockOffset forward or setting a user's balance. Bike 100002 stands at
 * OUT_LAT/OUT_LNG, outside every parking area, which the move-fee test relies on. Each next or arg
 * takes exactly one view call, so the assertions follow the exact order in which a presenter
 * reports.
 */
package com.selletec.xiamibike.module.presenter;

import static com.selletec.xiamibike.ScreenTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selletec.xiamibike.module.contact.BookInfoContact;
import com.selletec.xiamibike.module.contact.CarContact;
import com.selletec.xiamibike.module.contact.ComplaintContact;
import com.selletec.xiamibike.module.contact.DestinationContact;
import com.selletec.xiamibike.module.contact.FaultContact;
import com.selletec.xiamibike.module.contact.MainContact;
import com.selletec.xiamibike.module.contact.MyOrderContact;
import com.selletec.xiamibike.module.contact.MyOrderDetailContact;
import com.selletec.xiamibike.module.contact.OpenLockContact;
import com.selletec.xiamibike.module.contact.PayInfoContact;
import com.selletec.xiamibike.module.contact.SearchContact;
import com.selletec.xiamibike.module.model.bean.AddressBean;
import com.selletec.xiamibike.module.model.bean.AdvBean;
import com.selletec.xiamibike.module.model.bean.ArticleBean;
import com.selletec.xiamibike.module.model.bean.CarBean;
import com.selletec.xiamibike.module.model.bean.CarLocationBean;
import com.selletec.xiamibike.module.model.bean.CarUseFeeBean;
import com.selletec.xiamibike.module.model.bean.CheckLockBean;
import com.selletec.xiamibike.module.model.bean.CommentBean;
import com.selletec.xiamibike.module.model.bean.CouponsBean;
import com.selletec.xiamibike.module.model.bean.CurrentOrderBean;
import com.selletec.xiamibike.module.model.bean.FaultTypeBean;
import com.selletec.xiamibike.module.model.bean.MoveBean;
import com.selletec.xiamibike.module.model.bean.MyOrderBean;
import com.selletec.xiamibike.module.model.bean.OpenLockBean;
import com.selletec.xiamibike.module.model.bean.OrderDetailBean;
import com.selletec.xiamibike.module.model.bean.ParkAreaBean;
import com.selletec.xiamibike.module.model.bean.PayBean;
import com.selletec.xiamibike.module.model.bean.PayInfoBean;
import com.selletec.xiamibike.module.model.bean.ReportFaultBean;
import com.selletec.xiamibike.module.model.bean.ReturnBean;
import com.selletec.xiamibike.module.model.bean.TbtKeyBean;
import com.selletec.xiamibike.module.model.bean.UserBean;
import com.selletec.xiamibike.module.model.bean.VersionBean;
import com.selletec.xiamibike.module.model.bean.WxPayBean;
import com.selletec.xiamibike.module.model.bean.ZfbPayBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/** Riding: look-up, home screen, booking, unlock, ride, return, payment, history, faults, parking areas. */
public class RideTest extends BackendTest {
    @Test
    public void carLookUpAndFeeArticle() {
        CarPresenter car = attach(new CarPresenter(), CarContact.View.class);
        // Look-up by number works without signing in; an unknown number fails with a message.
        car.getCarInfo(LAT, LNG, "100002");
        CarBean bike = arg("success");
        assertEquals("860100002", bike.lock_sn);
        assertEquals(2, bike.type); // 35 % battery
        car.getCarInfo(LAT, LNG, "999999");
        assertEquals("车辆不存在", next("fail")[0]);
        car.getArticle(LAT, LNG, "9");
        assertEquals("计费规则", this.<ArticleBean>arg("success").article_title);
    }

    @Test
    public void homeScreenBikesAreasAdvAndUpdate() {
        MainPresenter main = attach(new MainPresenter(), MainContact.View.class);
        // Four bikes are listed around LAT/LNG for a user who is not signed in.
        main.getCarList(LNG, LAT, "", "", "");
        assertEquals(4, this.<List<CarBean>>arg("success").size());
        main.getCarInfo(LAT, LNG, "100003");
        assertEquals(3, this.<CarBean>arg("success").type);
        // Two parking areas surround LAT/LNG, while a point far away is answered through parkfail,
        // a view method separate from fail.
        main.getParkingArea(LNG, LAT, "");
        assertEquals(2, this.<ParkAreaBean>arg("success").items.size());
        main.getParkingArea("119.3188", "26.1137", "");
        assertEquals("当前区域暂未开通服务", next("parkfail")[0]);
        main.getAdvImg("", "");
        assertTrue(this.<AdvBean>arg("advSuccess").adv_url.endsWith("/page/5"));
        main.getArticle("7", "", "");
        assertEquals("用车指南", this.<ArticleBean>arg("success").article_title);
        main.checkVersion();
        VersionBean version = arg("success");
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "update");
        // The update file is downloaded in full, 65536 bytes, as in the settings test.
        main.downLoadFile(version.url, dir.getPath(), "app.apk");
        assertEquals(65536, downloaded().length());
    }

    @Test
    public void bookShowAndCancel() {
        signIn(USER);
        MainPresenter main = attach(new MainPresenter(), MainContact.View.class);
        main.getUserInfo();
        assertEquals(USER, this.<UserBean>arg("success").mobile);
        // A booking holds the bike for 15 minutes: y_end_time − now_time = 900 s, with a tolerance
        // of 1 for a second boundary.
        main.bookCar("100002", LNG, LAT);
        CarBean booked = arg("bookSuccess");
        assertEquals(15 * 60, booked.y_end_time - booked.now_time, 1);
        main.bookCar("100004", LNG, LAT);
        assertEquals(2, next("bookFail")[1]); // one booking at a time
        // While the booking is active, the current order is type 2 and names the booked bike.
        main.currentOrder();
        CurrentOrderBean current = arg("success");
        assertEquals(2, current.type);
        assertEquals("100002", current.bicycle_sn);
        BookInfoPresenter book = attach(new BookInfoPresenter(), BookInfoContact.View.class);
        book.getBookInfo("100002");
        // The booking info repeats the end time that bookCar returned, so both read one stored
        // booking.
        assertEquals(booked.y_end_time, this.<CarBean>arg("success").y_end_time);
        // Cancelling ends the booking, so a second look-up fails through getBookInfofail and a
        // second cancel fails through fail.
        book.cancelBook("100002");
        assertEquals("已取消预约", next("cancleSuccess")[0]);
        book.getBookInfo("100002");
        next("getBookInfofail");
        book.cancelBook("100002");
        next("fail");
    }

    @Test
    public void unlockSteps() {
        signIn(USER);
        OpenLockPresenter open = attach(new OpenLockPresenter(), OpenLockContact.View.class);
        open.openLockFirst("100002", LNG, LAT);
        OpenLockBean first = arg("firstStepSuccess");
        // The seed user already paid a deposit, so the first step asks for none.
        assertEquals(0, first.need_deposit);
        open.getBelKey(first.lock_sn);
        // 16 bytes give 32 hex digits plus 15 separating spaces, so 47 characters.
        assertEquals(47, this.<TbtKeyBean>arg("getKeySuccess").data.length()); // 16 bytes, hex with spaces
        open.openLockSecond("100002", first.order_sn);
        assertEquals(1, this.<OpenLockBean>arg("secondStepSuccess").control_result);
        open.checkOrderOpenResult(first.order_sn);
        // After step two the order check reports state "1".
        assertEquals("1", this.<CheckLockBean>arg("success").order_state);
        open.recordBluetoothInfo("100002", first.lock_sn, "1", "1000", "2000", "1");
        // Checked on the server side; the test relies on this call making no view call, because
        // the next arg expects threeStepSuccess.
        await("Bluetooth record", () -> server.rides.bleRecords.size() == 1);
        open.openLockThree("100002", first.order_sn, LNG, LAT, "1", "2", "0");
        assertEquals(1, this.<OpenLockBean>arg("threeStepSuccess").result);
        // An unknown order number fails both step two and step three.
        open.openLockSecond("100002", "none");
        next("secondStepFail");
        open.openLockThree("100002", "none", LNG, LAT, "2", "2", "0");
        next("threeStepFail");
        open.openLockFirst("100004", LNG, LAT); // one ride at a time
        assertEquals(1, next("firstStepFail")[1]);
    }

    @Test
    public void unlockAsksForDepositOrRecharge() {
        // This number is not seeded, so signIn registers it; step one still succeeds but asks for
        // a deposit of "99".
        signIn("13900000001");
        OpenLockPresenter open = attach(new OpenLockPresenter(), OpenLockContact.View.class);
        open.openLockFirst("100002", LNG, LAT);
        OpenLockBean first = arg("firstStepSuccess");
        assertEquals(1, first.need_deposit);
        assertEquals("99", first.deposit);
        // The same presenter is reused after switching user, and the refusal with code 109 shows
        // the call went out as POOR.
        signIn(POOR);
        open.openLockFirst("100002", LNG, LAT);
        assertEquals(109, next("firstStepFail")[1]);
    }

    @Test
    public void rideInfoFeeParkAndContinue() {
        signIn(USER);
        String order = startRide("100002");
        BookInfoPresenter book = attach(new BookInfoPresenter(), BookInfoContact.View.class);
        book.getUsingBicycleInfo("100002", order);
        CarBean ride = arg("usingSuccess");
        assertEquals(1, ride.order_state);
        // Moves the backend clock 2400 s (40 minutes) ahead, so the fee below is figured for a
        // 40-minute ride and comes to 2.50.
        server.clockOffset = 40 * 60;
        // start_time and region_id are numbers in CarBean, so they are turned into strings by
        // concatenation with "".
        book.caculateFee(ride.start_time + "", ride.lock_sn, ride.region_id + "");
        assertEquals("2.50", this.<CarUseFeeBean>arg("success").money);
        book.getPowerLocationInfo(ride.lock_sn);
        // The power location must match the ride's position to within 1e-9.
        assertEquals(ride.lat, this.<CarLocationBean>arg("success").lat, 1e-9);
        book.findBicycle("100002");
        assertTrue(((String) next("success")[0]).contains("100002"));
        // Temporary parking sets order_state 4, a second try on an already parked ride fails, and
        // continueUse sets the state back to 1.
        book.temporaryParking("100002", order);
        assertEquals(4, this.<CarBean>arg("temporarySuccess").order_state);
        book.temporaryParking("100002", order);
        next("fail");
        book.continueUse("100002", order);
        assertEquals(1, this.<CarBean>arg("continueSuccess").order_state);
        // This presenter takes city, LAT, LNG, an order unlike MainPresenter's getParkingArea(LNG,
        // LAT, "").
        book.getParkingArea("厦门市", LAT, LNG);
        assertEquals(2, this.<ParkAreaBean>arg("success").items.size());
    }

    @Test
    public void returnOutsideParkingChargesMoveFee() {
        signIn(USER);
        String order = startRide("100002");
        BookInfoPresenter book = attach(new BookInfoPresenter(), BookInfoContact.View.class);
        // need_move is "0" at LAT/LNG, inside an area, and "1" at bike 100002's own stand.
        book.isParkingArea("100002", LNG, LAT);
        assertEquals("0", this.<MoveBean>arg("isParkArea").need_move);
        book.isParkingArea("100002", OUT_LNG, OUT_LAT);
        assertEquals("1", this.<MoveBean>arg("isParkArea").need_move);
        book.closeLockFirst("100002", order, OUT_LNG, OUT_LAT);
        // Step one fails there with code 3, yet the return still goes on through the later steps.
        assertEquals(3, next("firstStepFail")[1]); // a move fee, closing goes on
        // Step three before step two has finished is refused.
        book.closeLockThree("100002", order, OUT_LNG, OUT_LAT, "2", "2", "0");
        next("threeStepFail");
        book.closeLockSecond("100002", order);
        assertEquals(1, this.<OpenLockBean>arg("secondStepSuccess").control_result);
        book.checkOrderReturnResult(order);
        assertEquals("-4", this.<CheckLockBean>arg("success").order_state);
        // Once step two and the order check report -4, step three succeeds from the same spot
        // outside the areas.
        book.closeLockThree("100002", order, OUT_LNG, OUT_LAT, "1", "2", "0");
        assertEquals("-4", this.<ReturnBean>arg("threeStepSuccess").order_state);
        book.closeLockSecond("100002", "none");
        next("secondStepFail");
        PayInfoPresenter pay = attach(new PayInfoPresenter(), PayInfoContact.View.class);
        pay.getPayInfo(order);
        // Returning outside a parking area puts a move fee of 5 on the bill.
        assertEquals(5f, this.<PayInfoBean>arg("success").move_amount, 1e-6);
    }

    @Test
    public void payTheRide() {
        signIn(USER);
        String order = startRide("100002");
        // Returned inside an area, so the bill is 1.5 in all and the current order reads -4,
        // returned but not paid.
        endRide("100002", order);
        MainPresenter main = attach(new MainPresenter(), MainContact.View.class);
        main.currentOrder();
        assertEquals(-4, this.<CurrentOrderBean>arg("success").order_state);
        PayInfoPresenter pay = attach(new PayInfoPresenter(), PayInfoContact.View.class);
        pay.getPayInfo(order);
        PayInfoBean bill = arg("success");
        assertEquals(1.5f, bill.riding_amount + bill.move_amount, 1e-6);
        pay.getUnUsedCouponsList(1);
        assertEquals("1", this.<CouponsBean>arg("success").items.get(0).coupon_id);
        // 0.2 is below the 1.5 owed, so paying from the balance (type "1") is refused with code 3.
        server.accounts.users.get(USER).balance = 0.2;
        pay.payMoney(order, "100002", "1", "0", "1.5", "1.5");
        assertEquals(3, next("fail")[1]); // balance too low
        pay.payMoney(order, "100002", "2", "0", "1.5", "1.5");
        // Payment type "2" returns a PayBean of type 0 whose pdr_sn both payment requests below
        // echo back.
        PayBean alipay = arg("success");
        assertEquals(0, alipay.type);
        pay.zfbPay(alipay.pdr_sn);
        assertTrue(this.<ZfbPayBean>arg("success").statement.contains(alipay.pdr_sn));
        pay.wxPay(alipay.pdr_sn);
        assertEquals(alipay.pdr_sn, this.<WxPayBean>arg("success").prepayid);
        pay.getPayInfo("none");
        next("fail");
        // Balance reset to 20; paying 0.5 with coupon 1 leaves 20 − 0.5 = 19.5.
        server.accounts.users.get(USER).balance = 20;
        pay.payMoney(order, "100002", "1", "1", "1.5", "0.5"); // coupon 1: 1 yuan off
        assertEquals(1, this.<PayBean>arg("success").type);
        assertEquals(19.5, server.accounts.users.get(USER).balance, 1e-9);
    }

    @Test
    public void parkingAreasNearDestination() {
        SearchPresenter search = attach(new SearchPresenter(), SearchContact.View.class);
        search.searchParkArea("轮渡");
        // The first search result lies in region "2", and its coordinates are then used to look up
        // parking areas.
        AddressBean point = this.<List<AddressBean>>arg("success").get(0);
        assertEquals("2", point.region_id);
        DestinationPresenter dest = attach(new DestinationPresenter(), DestinationContact.View.class);
        dest.getParkingArea(point.longitude + "", point.latitude + "");
        assertEquals("中山路停车点", this.<ParkAreaBean>arg("success").items.get(0).address);
        // Far from any area this presenter reports through plain fail, not through parkfail as
        // MainPresenter does.
        dest.getParkingArea("119.3188", "26.1137");
        assertEquals("当前区域暂未开通服务", next("fail")[0]);
    }

    @Test
    public void rideHistoryDetailRatingAndComplaint() {
        signIn(USER);
        String order = startRide("100002");
        endRide("100002", order);
        PayInfoPresenter pay = attach(new PayInfoPresenter(), PayInfoContact.View.class);
        // Paid from the balance, so the order appears in the history; the fresh user's history
        // fits on page 1.
        pay.payMoney(order, "100002", "1", "0", "1.5", "1.5");
        next("success");
        MyOrderPresenter history = attach(new MyOrderPresenter(), MyOrderContact.View.class);
        history.getOrderList(1);
        MyOrderBean.DataBean row = this.<MyOrderBean>arg("success").items.get(0);
        assertEquals(order, row.order_sn);
        history.getOrderList(2);
        assertTrue(this.<MyOrderBean>arg("success").items.isEmpty());
        MyOrderDetailPresenter detail = attach(new MyOrderDetailPresenter(), MyOrderDetailContact.View.class);
        detail.getOrderDetail(row.order_id);
        // The detail shows the 1.50 paid for the ride.
        assertEquals("1.50", this.<OrderDetailBean>arg("success").order_amount);
        detail.getCommentTags();
        List<CommentBean> tags = arg("success");
        detail.addCommentLog(row.order_id, tags.get(0).comment_tag_id, "好骑", "5");
        assertEquals("评价成功", next("success")[0]);
        // A second rating of the same order is refused, whatever its tag and text.
        detail.addCommentLog(row.order_id, "1", "", "5");
        assertEquals("订单已评价", next("fail")[0]);
        ComplaintPresenter complaint = attach(new ComplaintPresenter(), ComplaintContact.View.class);
        complaint.complaint(order, "1", "多收费", USER, "");
        next("success");
        // The complaint text is stored on the server; a complaint about an unknown order fails.
        assertEquals("多收费", server.accounts.complaints.get(0).get("content"));
        complaint.complaint("none", "1", "多收费", USER, "");
        next("fail");
    }

    @Test
    public void faultTypesAndReport() {
        signIn(USER);
        FaultPresenter fault = attach(new FaultPresenter(), FaultContact.View.class);
        fault.getFaultTypeList();
        FaultTypeBean type = this.<List<FaultTypeBean>>arg("success").get(0);
        assertEquals("车锁故障", type.fault_type_name);
        fault.reportFault("100002", type.fault_type_id, "锁打不开", "", LNG, LAT);
        // In a fresh backend the first report gets id "1"; reporting an unknown bike fails.
        assertEquals("1", this.<ReportFaultBean>arg("success").report_id);
        fault.reportFault("999999", type.fault_type_id, "", "", LNG, LAT);
        next("fail");
    }
}
