/*
 * Turns incoming binder transactions for the wearable callback interface into typed callback
 * calls. dispatchTransaction maps each transaction code to one parcelable type and reads it with
 * that type's CREATOR through ParcelCodec. It then calls ParcelCodec.enforceNoDataAvail, and only
 * after that invokes the matching WearableCallbacks method, which subclasses implement. A handled
 * code ends with a no-exception marker in the reply and a return of true. A code it does not know
 * returns false and leaves the reply untouched.
 */
package wearable;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

import internal.BaseStub;
import internal.ParcelCodec;

public abstract class WearableCallbackStub extends BaseStub implements WearableCallbacks {

  public WearableCallbackStub() {
    // Passes BaseStub the fixed interface name for these callbacks.
    super("com.google.android.gms.wearable.internal.IWearableCallbacks");
  }

  // Reads the parcelable for each transaction code and hands it to the matching callback.
  @Override // BaseStub
  public final boolean dispatchTransaction(final int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
    // The handled codes are 2 to 20, 22, 23, 26 to 30, 34 to 43 and 46 to 50. Codes 1, 21, 24, 25,
    // 31 to 33, 44 and 45, and anything outside 2 to 50, reach default.
    switch (code) {
      case 2: {
        // Every case runs the same three steps in this order: read, enforceNoDataAvail, then the
        // callback. The callback is reached only if both earlier calls return without throwing.
        final DisplayResponse displayResponse = (DisplayResponse) ParcelCodec.readParcelable(parcel, DisplayResponse.CREATOR);
        ParcelCodec.enforceNoDataAvail(parcel);
        // An exception thrown by a callback leaves the switch before reply.writeNoException runs,
        // so the reply never gets the success marker.
        this.onCallback2(displayResponse);
        break;
      }
      case 3: {
        final MessageEventParcel messageEventParcel = (MessageEventParcel) ParcelCodec.readParcelable(parcel, MessageEventParcel.CREATOR);
        ParcelCodec.enforceNoDataAvail(parcel);
        this.onCallback3(messageEventParcel);
        break;
      }
      case 4: {
        final DepartureResponse departureResponse = (DepartureResponse) ParcelCodec.readParcelable(parcel, DepartureResponse.CREATOR);
        ParcelCodec.enforceNoDataAvail(parcel);
        this.onCallback4(departureResponse);
        break;
      }
      case 5: {
        // Code 5 carries a library DataHolder and goes to onDataHolder instead of a numbered
        // method.
        final DataHolder dataHolder = (DataHolder) ParcelCodec.readParcelable(parcel, DataHolder.CREATOR);
        ParcelCodec.enforceNoDataAvail(parcel);
        this.onDataHolder(dataHolder);
        break;
      }
      case 6: {
        final WelbeTiaFlowViewModel welbeTiaFlowViewModel = (WelbeTiaFlowViewModel) ParcelCodec.readParcelable(parcel, WelbeTiaFlowViewModel.CREATOR);
        ParcelCodec.enforceNoDataAvail(parcel);
        this.onCallback6(welbeTiaFlowViewModel);
        break;
      }
      case 7: {
        final DataEventResult dataEventResult = (DataEventResult) ParcelCodec.readParcelable(parcel, DataEventResult.CREATOR);
        ParcelCodec.enforceNoDataAvail(parcel);
        this.onCallback7(dataEventResult);
        break;
      }
      case 8: {
        final CodeDescriptorFlagParcel wearable_mutefilter = (CodeDescriptorFlagParcel) ParcelCodec.readParcelable(parcel, CodeDescriptorFlagParcel.CREATOR);
        ParcelCodec.enforceNoDataAvail(parcel);
        this.onCallback8(wearable_mutefilter);
        break;
      }
      case 9: {
        final DataItemBufferParcel wearable_itemcallback = (DataItemBufferParcel) ParcelCodec.readParcelable(parcel, DataItemBufferParcel.CREATOR);
        ParcelCodec.enforceNoDataAvail(parcel);
        this.onCallback9(wearable_itemcallback);
        break;
      }
      case 10: {
            final NodeListResult nodeListResult = (NodeListResult) ParcelCodec.readParcelable(parcel, NodeListResult.CREATOR);
            ParcelCodec.enforceNoDataAvail(parcel);
            this.onCallback10(nodeListResult);
            break;
      }
      case 11: {
        // Code 11 carries a bare Status from the Play services API and is delivered through
        // onStatus.
        final Status status = (Status) ParcelCodec.readParcelable(parcel, Status.CREATOR);
        ParcelCodec.enforceNoDataAvail(parcel);
        this.onStatus(status);
        break;
      }
      case 12: {
            // EventBatch writes an int, a long and a typed list at ids 2, 3 and 4, so its CREATOR
            // has to read that layout for this case to work.
            final EventBatch eventBatch = (EventBatch) ParcelCodec.readParcelable(parcel, EventBatch.CREATOR);
            ParcelCodec.enforceNoDataAvail(parcel);
            this.onCallback12(eventBatch);
            break;
      }
      case 13: {
            // ConfigurationListCreator builds DirectResponse from an int at id 2 and a
            // ConnectionConfiguration array at id 3.
            final DirectResponse directResponse = (DirectResponse) ParcelCodec.readParcelable(parcel, DirectResponse.CREATOR);
            ParcelCodec.enforceNoDataAvail(parcel);
            this.onCallback13(directResponse);
            break;
      }
      case 14: {
            final ChannelStatusParcel channelStatusParcel = (ChannelStatusParcel) ParcelCodec.readParcelable(parcel, ChannelStatusParcel.CREATOR);
            ParcelCodec.enforceNoDataAvail(parcel);
            this.onCallback14(channelStatusParcel);
            break;
      }
      case 15: {
        // Codes 15 and 16 read the same type and differ only in the callback they call, so the
        // code alone tells the two events apart.
        final KeycloakUserProfileViewModel keycloakUserProfileViewModel = (KeycloakUserProfileViewModel) ParcelCodec.readParcelable(parcel, KeycloakUserProfileViewModel.CREATOR);
        ParcelCodec.enforceNoDataAvail(parcel);
        this.onCallback15(keycloakUserProfileViewModel);
        break;
      }
      case 16: {
            final KeycloakUserProfileViewModel keycloakUserProfileViewModel2 = (KeycloakUserProfileViewModel) ParcelCodec.readParcelable(parcel, KeycloakUserProfileViewModel.CREATOR);
            ParcelCodec.enforceNoDataAvail(parcel);
            this.onCallback16(keycloakUserProfileViewModel2);
            break;
      }
      case 17: {
            final CodeDescriptorParcel codeDescriptorParcel = (CodeDescriptorParcel) ParcelCodec.readParcelable(parcel, CodeDescriptorParcel.CREATOR);
            ParcelCodec.enforceNoDataAvail(parcel);
            this.onCallback17(codeDescriptorParcel);
            break;
      }
      case 18: {
            final CodeListParcel codeListParcel = (CodeListParcel) ParcelCodec.readParcelable(parcel, CodeListParcel.CREATOR);
            ParcelCodec.enforceNoDataAvail(parcel);
            this.onCallback18(codeListParcel);
            break;
      }
      case 19: {
            final BaseStationItem wearable_messageitemcallback = (BaseStationItem) ParcelCodec.readParcelable(parcel, BaseStationItem.CREATOR);
            ParcelCodec.enforceNoDataAvail(parcel);
            this.onCallback19(wearable_messageitemcallback);
            break;
      }
      case 20: {
            final CodeParcel codeParcel = (CodeParcel) ParcelCodec.readParcelable(parcel, CodeParcel.CREATOR);
            ParcelCodec.enforceNoDataAvail(parcel);
            this.onCallback20(codeParcel);
            break;
      }
      // There is no case for code 21, so it reaches default and returns false.
      case 22: {
        final CodePayloadParcel codePayloadParcel = (CodePayloadParcel) ParcelCodec.readParcelable(parcel, CodePayloadParcel.CREATOR);
        ParcelCodec.enforceNoDataAvail(parcel);
        this.onCallback22(codePayloadParcel);
        break;
      }
      case 23: {
        final ChannelParcel channelParcel = (ChannelParcel) ParcelCodec.readParcelable(parcel, ChannelParcel.CREATOR);
        ParcelCodec.enforceNoDataAvail(parcel);
        this.onCallback23(channelParcel);
        break;
      }
      // Codes 24 and 25 have no case and return false. Code 26 carries an IntParcel whose single
      // int comes from field 2, and that int is 0 if the field was absent.
      case 26: {
            final IntParcel intParcel = (IntParcel) ParcelCodec.readParcelable(parcel, IntParcel.CREATOR);
            ParcelCodec.enforceNoDataAvail(parcel);
            this.onCallback26(intParcel);
            break;
      }
      case 27: {
            final NodeRequestParcel nodeRequestParcel = (NodeRequestParcel) ParcelCodec.readParcelable(parcel, NodeRequestParcel.CREATOR);
            ParcelCodec.enforceNoDataAvail(parcel);
            this.onCallback27(nodeRequestParcel);
            break;
      }
      case 28: {
        final ChannelOpenParcel channelOpenParcel = (ChannelOpenParcel) ParcelCodec.readParcelable(parcel, ChannelOpenParcel.CREATOR);
        ParcelCodec.enforceNoDataAvail(parcel);
        this.onCallback28(channelOpenParcel);
        break;
      }
      case 29: {
        final ChannelCloseParcel channelCloseParcel = (ChannelCloseParcel) ParcelCodec.readParcelable(parcel, ChannelCloseParcel.CREATOR);
        ParcelCodec.enforceNoDataAvail(parcel);
        this.onCallback29(channelCloseParcel);
        break;
      }
      case 30: {
        final ServiceItem serviceItem = (ServiceItem) ParcelCodec.readParcelable(parcel, ServiceItem.CREATOR);
        ParcelCodec.enforceNoDataAvail(parcel);
        this.onCallback30(serviceItem);
        break;
      }
      // Codes 31 to 33 have no case, so they return false from default.
      case 34: {
            final PeerConnectionParcel peerConnectionParcel = (PeerConnectionParcel) ParcelCodec.readParcelable(parcel, PeerConnectionParcel.CREATOR);
            ParcelCodec.enforceNoDataAvail(parcel);
            this.onCallback34(peerConnectionParcel);
            break;
      }
      case 35: {
        final DirectionSchedule directionSchedule = (DirectionSchedule) ParcelCodec.readParcelable(parcel, DirectionSchedule.CREATOR);
        ParcelCodec.enforceNoDataAvail(parcel);
        this.onCallback35(directionSchedule);
        break;
      }
      case 36: {
            final CodeMessageParcel codeMessageParcel = (CodeMessageParcel) ParcelCodec.readParcelable(parcel, CodeMessageParcel.CREATOR);
            ParcelCodec.enforceNoDataAvail(parcel);
            this.onCallback36(codeMessageParcel);
            break;
      }
      case 37: {
        final NlBillsItem nlBillsItem = (NlBillsItem) ParcelCodec.readParcelable(parcel, NlBillsItem.CREATOR);
        ParcelCodec.enforceNoDataAvail(parcel);
        this.onCallback37(nlBillsItem);
        break;
      }
      case 38: {
        final JustificationHelper justificationHelper = (JustificationHelper) ParcelCodec.readParcelable(parcel, JustificationHelper.CREATOR);
        ParcelCodec.enforceNoDataAvail(parcel);
        this.onCallback38(justificationHelper);
        break;
      }
      case 39: {
            final AssetResultParcel assetResultParcel = (AssetResultParcel) ParcelCodec.readParcelable(parcel, AssetResultParcel.CREATOR);
            ParcelCodec.enforceNoDataAvail(parcel);
            this.onCallback39(assetResultParcel);
            break;
      }
      case 40: {
            final AssetParcel assetParcel = (AssetParcel) ParcelCodec.readParcelable(parcel, AssetParcel.CREATOR);
            ParcelCodec.enforceNoDataAvail(parcel);
            this.onCallback40(assetParcel);
            break;
      }
      case 41: {
            final PointOfSale pointOfSale = (PointOfSale) ParcelCodec.readParcelable(parcel, PointOfSale.CREATOR);
            ParcelCodec.enforceNoDataAvail(parcel);
            this.onCallback41(pointOfSale);
            break;
      }
      case 42: {
            final DataItemParcel dataItemParcel = (DataItemParcel) ParcelCodec.readParcelable(parcel, DataItemParcel.CREATOR);
            ParcelCodec.enforceNoDataAvail(parcel);
            this.onCallback42(dataItemParcel);
            break;
      }
      case 43: {
            final DataItemResultParcel dataItemResultParcel = (DataItemResultParcel) ParcelCodec.readParcelable(parcel, DataItemResultParcel.CREATOR);
            ParcelCodec.enforceNoDataAvail(parcel);
            this.onCallback43(dataItemResultParcel);
            break;
      }
      // Codes 44 and 45 have no case, so they return false from default.
      case 46: {
            final IntFlagParcel intFlagParcel = (IntFlagParcel) ParcelCodec.readParcelable(parcel, IntFlagParcel.CREATOR);
            ParcelCodec.enforceNoDataAvail(parcel);
            this.onCallback46(intFlagParcel);
            break;
      }
      case 47: {
            final ConnectedNodesParcel connectedNodesParcel = (ConnectedNodesParcel) ParcelCodec.readParcelable(parcel, ConnectedNodesParcel.CREATOR);
            ParcelCodec.enforceNoDataAvail(parcel);
            this.onCallback47(connectedNodesParcel);
            break;
      }
      case 48: {
            final CodeItemsParcel codeItemsParcel = (CodeItemsParcel) ParcelCodec.readParcelable(parcel, CodeItemsParcel.CREATOR);
            ParcelCodec.enforceNoDataAvail(parcel);
            this.onCallback48(codeItemsParcel);
            break;
      }
      case 49: {
        final UserInfoState userInfoState = (UserInfoState) ParcelCodec.readParcelable(parcel, UserInfoState.CREATOR);
        ParcelCodec.enforceNoDataAvail(parcel);
        this.onCallback49(userInfoState);
        break;
      }
      case 50: {
            final ScheduleMapper scheduleMapper = (ScheduleMapper) ParcelCodec.readParcelable(parcel, ScheduleMapper.CREATOR);
            ParcelCodec.enforceNoDataAvail(parcel);
            this.onCallback50(scheduleMapper);
            break;
      }
      // An unrecognised code writes nothing to reply and returns false, which tells the caller the
      // code was not handled.
      default: {
        return false;
      }
    }
    // This runs only after a callback has returned normally, and it marks the reply as carrying no
    // exception for the calling side.
    reply.writeNoException();
    // Returning true tells the caller that this stub handled the transaction.
    return true;
  }
}
