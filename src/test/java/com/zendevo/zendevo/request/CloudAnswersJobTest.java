/*
 * Runs the app's own request classes against a simulated cloud and checks what they return or
 * write into Account and AppState. The jobs covered are sign-in, two-step and SMS sign-in, email
 * binding, sharing by invitation, adding an NVR, and the cloud plan status. Codes the server
 * issued are read back with server.lastCode and fed to the next request, in the order the screens
 * named in each test would send them. `send` is used where a request must succeed and its result
 * is needed. `call` is used where a refusal is expected, with element 0 read as the success flag
 * and element 1 as the code. Teardown resets the request queue, the account and both device lists,
 * which are static and shared between tests.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.JobSupport;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.ECloudServiceStatus;
import com.zendevo.zendevo.entity.MessageSystem;
import com.zendevo.zendevo.entity.nvr.NVR;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cloud.CloudServer;

import static com.zendevo.zendevo.JobSupport.call;
import static com.zendevo.zendevo.JobSupport.send;
import static com.zendevo.zendevo.JobSupport.signIn;
import static org.junit.Assert.assertEquals;

/** The jobs whose cloud answers the app's own request classes read: account, sharing, devices, plans. */
@RunWith(RobolectricTestRunner.class)
public class CloudAnswersJobTest {

    private CloudServer server;

    @Before
    public void startCloud() throws Exception {
        // A new cloud is started before each test, so accounts and codes from one test do not
        // reach another.
        server = JobSupport.startCloud();
    }

    @After
    public void stopCloud() {
        RequestManager.getInstance().reset();
        Account.getInstance().cleanAccountInfo(ZendevoApplication.getInstance());
        AppState.cameraList.clear();
        AppState.nvrList.clear();
        JobSupport.stopCloud(server);
    }

    /**
     * Adds one fixed camera with product name "C1" through AddCameraRequest and returns the local
     * object, not the listed one.
     */
    private Camera addCamera() throws InterruptedException {
        Camera camera = JobSupport.camera("00AABBCCDDEE", "UID0000000000001", "Front door");
        camera.setProductName("C1");
        send(new AddCameraRequest(camera, false));
        return camera;
    }

    /** A wrong password gives the code LoginActivity shows as "wrong user name or password". */
    @Test
    public void wrongPasswordIsRefusedWithTheSignInCode() throws Exception {
        signIn(server, "owner@example.com", "Secret123");
        Object[] answer = call(new LoginFosCloud(RuntimeEnvironment.getApplication(), "owner@example.com", "Wrong999",
                Account.getInstance().getZone()));
        // The correct account must exist first, so the refusal is for the password and not for an
        // unknown user.
        assertEquals(false, answer[0]);
        assertEquals(20010, answer[1]);
    }

    /** Two-step sign-in switched on with a mailed code (LoginAuthenticationCodeActivity), then asked at sign-in. */
    @Test
    public void twoStepSignInIsKeptAndAsked() throws Exception {
        signIn(server, "owner@example.com", "Secret123");
        // The code request must come first, because CheckAuthCodeSubdeviceRequest is given the
        // last code the server issued for this address.
        send(new GetAuthenticationCodeSubdeviceRequest());
        send(new CheckAuthCodeSubdeviceRequest("2", server.lastCode("owner@example.com")));
        assertEquals(2, send(new GetAuthenticationStateRequest()));

        // Signing in again is what loads the authentication state into Account, and the assert
        // reads it there.
        send(new LoginFosCloud(RuntimeEnvironment.getApplication(), "owner@example.com", "Secret123", Account.getInstance().getZone()));
        assertEquals(2, Account.getInstance().getAuthentication());
    }

    /** SMS sign-in (VerificationCodeLoginActivity): the code sent to the phone signs the phone's account in. */
    @Test
    public void smsCodeSignsIn() throws Exception {
        // Registers an account by phone number alone.
        send(new RegisterRequest("", "Secret123", "CN", "13800000000", "", false, "cn", true));
        // The verification map carries the phone number under the "email" key.
        Map<String, String> code = new HashMap<>();
        code.put("email", "13800000000");
        code.put("passCode", server.lastCode("13800000000"));
        send(new VerifyCodeRequest(code));
        send(new SendVerificationCodeBySms("13800000000"));
        // A wrong code is tried first and must be refused before the issued one signs the phone's
        // account in.
        assertEquals(false, call(new AuthorizeOneClickCloudRequest("13800000000", "000000x"))[0]);
        send(new AuthorizeOneClickCloudRequest("13800000000", server.lastCode("13800000000")));
        assertEquals(true, Account.getInstance().getIsLogin());
        assertEquals("13800000000", Account.getInstance().getUserName());
    }

    /** An email bound with its code (BindingAccountActivity, AccountValidCodeActivity) is read back by ModifyAccountInfoActivity. */
    @Test
    public void boundEmailIsReadBack() throws Exception {
        signIn(server, "owner@example.com", "Secret123");
        // Binding sends a code to the new address, which lastCode then reads back for the
        // verification.
        send(new SetBindRelation("other@example.com"));
        Map<String, String> code = new HashMap<>();
        code.put("email", "other@example.com");
        code.put("passCode", server.lastCode("other@example.com"));
        send(new VerifyCodeRequest(code));
        send(new GetBindRelationRequest());
        // The bound address is read from Account, which GetBindRelationRequest fills.
        assertEquals("other@example.com", Account.getInstance().getEmail());
    }

    /** An invitation to an account (ShareWithStrangerDetailActivity) reaches the invitee's system messages; accepting it lists the camera. */
    @Test
    public void invitationReachesInvitee() throws Exception {
        signIn(server, "friend@example.com", "Secret456");
        // The friend is signed in once and then cleared before the owner signs in to share.
        Account.getInstance().cleanAccountInfo(ZendevoApplication.getInstance());
        signIn(server, "owner@example.com", "Secret123");
        Camera camera = addCamera();
        send(new ShareToUser("friend@example.com", "Friend", camera.getMacAddr(), true, false, 7, "{}", "0"));

        Account.getInstance().cleanAccountInfo(ZendevoApplication.getInstance());
        // Switches to the invitee after clearing the owner, so the system messages listed are the
        // friend's.
        send(new LoginFosCloud(RuntimeEnvironment.getApplication(), "friend@example.com", "Secret456", Account.getInstance().getZone()));
        List<MessageSystem> messages = (List<MessageSystem>) send(new GetSystemMessageRequest());
        assertEquals(1, messages.size());
        assertEquals("PG-USER-INVITATION", messages.get(0).getCode());
        // The message's data parameter is what AcceptInvitationRequest takes.
        send(new AcceptInvitationRequest(messages.get(0).getDataParam()));
        send(new DeviceListRequest());
        assertEquals("Front door", AppState.cameraList.get(0).getDeviceName());
        // Accepting the invitation removes it from the friend's system messages.
        assertEquals(0, ((List<?>) send(new GetSystemMessageRequest())).size());
    }

    /** An NVR added by its MAC is listed with the uid the cloud knows for it and its new account (password as the list decodes it). */
    @Test
    public void addedNvrIsListed() throws Exception {
        signIn(server, "owner@example.com", "Secret123");
        NVR nvr = new NVR();
        nvr.setMacAddr(com.ivyio.sdk.SimDevice.NVR.mac);
        nvr.setDeviceName("Recorder");
        // The id the cloud returns for the added NVR is set on the object, so the account update
        // reaches the same NVR.
        String id = (String) send(new AddNvrToServer(nvr));
        nvr.setNVRId(id);
        send(new UpdateNvrUserPassword(nvr, "admin", "pw"));
        send(new DeviceListRequest());
        assertEquals(1, AppState.nvrList.size());
        assertEquals("Recorder", AppState.nvrList.get(0).getDeviceName());
        // The uid is not set before adding, so the listed uid must come from the cloud's record
        // for the MAC.
        assertEquals(com.ivyio.sdk.SimDevice.NVR.uid, AppState.nvrList.get(0).getUid());
        assertEquals("admin", AppState.nvrList.get(0).getUserName());
        assertEquals("pw", AppState.nvrList.get(0).getPassword());
    }

    /** A camera without a plan reads as having none (CloudVideoPlayFragment offers the purchase), not as a failure. */
    @Test
    public void unpaidCameraHasNoActiveService() throws Exception {
        signIn(server, "owner@example.com", "Secret123");
        Camera camera = addCamera();
        // The camera was just added with no plan, and the answer must be a NO_SERVER status rather
        // than a failed request.
        CurrentCloudServcer service = (CurrentCloudServcer) send(new GetCurrentCloudService(camera.getMacAddr()));
        assertEquals(ECloudServiceStatus.NO_SERVER, service.getStatus());
    }
}
