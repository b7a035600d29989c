/*
 * Declares the callbacks that WearableCallbackStub.dispatchTransaction calls, one for each
 * transaction code it handles. Each callback takes the object read from its transaction. The
 * numbered names match their codes, except onDataHolder for code 5 and onStatus for code 11.
 * Because this extends IInterface, an implementation also has to supply asBinder, either directly
 * or through a superclass.
 */
package wearable;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

public interface WearableCallbacks extends IInterface {

  /**
   * Each callback runs inside the same dispatchTransaction call, after its argument has been read
   * and checked. An exception it throws propagates out before the reply is written.
   */
  void onCallback2(DisplayResponse displayResponse) throws RemoteException;

  void onCallback3(MessageEventParcel messageEventParcel) throws RemoteException;

  void onCallback4(DepartureResponse departureResponse) throws RemoteException;

  /**
   * Handles code 5, the only callback here that takes a DataHolder.
   */
  void onDataHolder(DataHolder dataHolder) throws RemoteException;

  void onCallback6(WelbeTiaFlowViewModel welbeTiaFlowViewModel) throws RemoteException;

  void onCallback7(DataEventResult dataEventResult) throws RemoteException;

  void onCallback8(CodeDescriptorFlagParcel codeDescriptorFlagParcel) throws RemoteException;

  void onCallback9(DataItemBufferParcel dataItemBufferParcel) throws RemoteException;

  void onCallback10(NodeListResult nodeListResult) throws RemoteException;

  /**
   * Handles code 11, which delivers only a Status and no other payload.
   */
  void onStatus(Status status) throws RemoteException;

  void onCallback12(EventBatch eventBatch) throws RemoteException;

  void onCallback13(DirectResponse directResponse) throws RemoteException;

  void onCallback14(ChannelStatusParcel channelStatusParcel) throws RemoteException;

  /**
   * onCallback15 and onCallback16 share a parameter type, so which one runs is the only sign of
   * whether code 15 or code 16 arrived.
   */
  void onCallback15(KeycloakUserProfileViewModel keycloakUserProfileViewModel) throws RemoteException;

  void onCallback16(KeycloakUserProfileViewModel keycloakUserProfileViewModel) throws RemoteException;

  void onCallback17(CodeDescriptorParcel codeDescriptorParcel) throws RemoteException;

  void onCallback18(CodeListParcel codeListParcel) throws RemoteException;

  void onCallback19(BaseStationItem baseStationItem) throws RemoteException;

  void onCallback20(CodeParcel codeParcel) throws RemoteException;

  /**
   * There are no methods for codes 21, 24 and 25, which matches the dispatcher returning false for
   * those codes.
   */
  void onCallback22(CodePayloadParcel codePayloadParcel) throws RemoteException;

  void onCallback23(ChannelParcel channelParcel) throws RemoteException;

  /**
   * Handles code 26. The IntParcel value is 0 when its field was absent from the parcel.
   */
  void onCallback26(IntParcel intParcel) throws RemoteException;

  void onCallback27(NodeRequestParcel nodeRequestParcel) throws RemoteException;

  void onCallback28(ChannelOpenParcel channelOpenParcel) throws RemoteException;

  void onCallback29(ChannelCloseParcel channelCloseParcel) throws RemoteException;

  void onCallback30(ServiceItem serviceItem) throws RemoteException;

  /**
   * There are likewise no methods for codes 31 to 33, or further down for 44 and 45.
   */
  void onCallback34(PeerConnectionParcel peerConnectionParcel) throws RemoteException;

  void onCallback35(DirectionSchedule directionSchedule) throws RemoteException;

  void onCallback36(CodeMessageParcel codeMessageParcel) throws RemoteException;

  void onCallback37(NlBillsItem nlBillsItem) throws RemoteException;

  void onCallback38(JustificationHelper justificationHelper) throws RemoteException;

  void onCallback39(AssetResultParcel assetResultParcel) throws RemoteException;

  void onCallback40(AssetParcel assetParcel) throws RemoteException;

  void onCallback41(PointOfSale pointOfSale) throws RemoteException;

  void onCallback42(DataItemParcel dataItemParcel) throws RemoteException;

  void onCallback43(DataItemResultParcel dataItemResultParcel) throws RemoteException;

  void onCallback46(IntFlagParcel intFlagParcel) throws RemoteException;

  void onCallback47(ConnectedNodesParcel connectedNodesParcel) throws RemoteException;

  void onCallback48(CodeItemsParcel codeItemsParcel) throws RemoteException;

  void onCallback49(UserInfoState userInfoState) throws RemoteException;

  void onCallback50(ScheduleMapper scheduleMapper) throws RemoteException;
}
