/*
 * Turns a layout resource id, or the tag found on an inflated root view, into the matching
 * generated data-binding object for this module's layouts. getLayoutId maps a tag to a resource id
 * through LayoutTagMap. getDataBinder maps that id to a local index through LAYOUT_IDS, picks one
 * of three block methods by that index, and there checks the view's tag before constructing the
 * binding. The static tables are filled once, when their class is first initialised, and are only
 * read afterwards. convertBrIdToString reads a separate table of variable names, and
 * collectDependencies returns two further mappers.
 */
package com.is.android.billetique.nfc;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.is.android.billetique.nfc.databinding.CardContentPendingOperationBindingImpl;
import com.is.android.billetique.nfc.databinding.CardReaderFragmentBindingImpl;
import com.is.android.billetique.nfc.databinding.ConfirmPaymentViewBindingImpl;
import com.is.android.billetique.nfc.databinding.EnableNfcFragmentBindingImpl;
import com.is.android.billetique.nfc.databinding.ExternalCardBindingImpl;
import com.is.android.billetique.nfc.databinding.InitPaymentViewBindingImpl;
import com.is.android.billetique.nfc.databinding.InitWalletViewBindingImpl;
import com.is.android.billetique.nfc.databinding.InitialisationFragmentBindingImpl;
import com.is.android.billetique.nfc.databinding.InstallFragmentBindingImpl;
import com.is.android.billetique.nfc.databinding.ItemQuantityBindingImpl;
import com.is.android.billetique.nfc.databinding.ItemZoneBindingImpl;
import com.is.android.billetique.nfc.databinding.LineCalendarBindingImpl;
import com.is.android.billetique.nfc.databinding.LineContractDateBindingImpl;
import com.is.android.billetique.nfc.databinding.LineContractSingleDateBindingImpl;
import com.is.android.billetique.nfc.databinding.LineContractUntilDateBindingImpl;
import com.is.android.billetique.nfc.databinding.LineOfferOverviewBindingImpl;
import com.is.android.billetique.nfc.databinding.LineRemainingBindingImpl;
import com.is.android.billetique.nfc.databinding.LineResumeContractDateBindingImpl;
import com.is.android.billetique.nfc.databinding.LineValidityBindingImpl;
import com.is.android.billetique.nfc.databinding.LineWriteOfferBindingImpl;
import com.is.android.billetique.nfc.databinding.OfferListFragmentBindingImpl;
import com.is.android.billetique.nfc.databinding.PaymentCancellationFragmentBindingImpl;
import com.is.android.billetique.nfc.databinding.PaymentWalletFragmentBindingImpl;
import com.is.android.billetique.nfc.databinding.PendingOperationFragmentBindingImpl;
import com.is.android.billetique.nfc.databinding.PerformPaymentFragmentBindingImpl;
import com.is.android.billetique.nfc.databinding.PurchaseHistoryDateItemBindingImpl;
import com.is.android.billetique.nfc.databinding.PurchaseHistoryFragmentBindingImpl;
import com.is.android.billetique.nfc.databinding.PurchaseHistoryTicketItemBindingImpl;
import com.is.android.billetique.nfc.databinding.ReadCardViewBindingImpl;
import com.is.android.billetique.nfc.databinding.SavChgtErrorFragmentBindingImpl;
import com.is.android.billetique.nfc.databinding.SavChgtInstallErrorFragmentBindingImpl;
import com.is.android.billetique.nfc.databinding.SavChgtRequestRefundFragmentBindingImpl;
import com.is.android.billetique.nfc.databinding.SavChgtSuccessFragmentBindingImpl;
import com.is.android.billetique.nfc.databinding.SavContactFragmentBindingImpl;
import com.is.android.billetique.nfc.databinding.SavContactUsRequestFragmentBindingImpl;
import com.is.android.billetique.nfc.databinding.SavDysvalHistoryRefundFragmentBindingImpl;
import com.is.android.billetique.nfc.databinding.SavDysvalHomeFragmentBindingImpl;
import com.is.android.billetique.nfc.databinding.SavGenericRefundFormBindingImpl;
import com.is.android.billetique.nfc.databinding.SavHeaderPurchaseHistoryItemBindingImpl;
import com.is.android.billetique.nfc.databinding.SavHistoryRequestFormBindingImpl;
import com.is.android.billetique.nfc.databinding.ElneZaBlocBindingImpl;
import com.is.android.billetique.nfc.databinding.ElneZaBlocCardFragmentBindingImpl;
import com.is.android.billetique.nfc.databinding.SavInstallHomeFragmentBindingImpl;
import com.is.android.billetique.nfc.databinding.SavInstallSuccessFragmentBindingImpl;
import com.is.android.billetique.nfc.databinding.SavLineFileBindingImpl;
import com.is.android.billetique.nfc.databinding.SavLineItemBindingImpl;
import com.is.android.billetique.nfc.databinding.SavLineRadioButtonBindingImpl;
import com.is.android.billetique.nfc.databinding.SavLoadingViewBindingImpl;
import com.is.android.billetique.nfc.databinding.SavMessageZoneBindingImpl;
import com.is.android.billetique.nfc.databinding.SavOtherRequestFragmentBindingImpl;
import com.is.android.billetique.nfc.databinding.SavOtherWarnFragmentBindingImpl;
import com.is.android.billetique.nfc.databinding.SavPickFileBindingImpl;
import com.is.android.billetique.nfc.databinding.SavProfileSectionItemBindingImpl;
import com.is.android.billetique.nfc.databinding.SavPurchaseHistoryFragmentBindingImpl;
import com.is.android.billetique.nfc.databinding.SavRefsundFailedFragmentBindingImpl;
import com.is.android.billetique.nfc.databinding.SavRmbforHistoryRefundFragmentBindingImpl;
import com.is.android.billetique.nfc.databinding.SavRmbforHomeFragmentBindingImpl;
import com.is.android.billetique.nfc.databinding.SavSecondRequestFragmentBindingImpl;
import com.is.android.billetique.nfc.databinding.SavTitlesNotFoundFragmentBindingImpl;
import com.is.android.billetique.nfc.databinding.SeNotInitialisedBindingImpl;
import com.is.android.billetique.nfc.databinding.SetupSdkViewBindingImpl;
import com.is.android.billetique.nfc.databinding.StifTicketingListOfferItemBindingImpl;
import com.is.android.billetique.nfc.databinding.StifTicketingPagerAlertDialogItemFragmentBindingImpl;
import com.is.android.billetique.nfc.databinding.StifTicketingPreferencesFragmentBindingImpl;
import com.is.android.billetique.nfc.databinding.TicketingContractLoadingFailedBindingImpl;
import com.is.android.billetique.nfc.databinding.NorreTroErrorBindingImpl;
import com.is.android.billetique.nfc.databinding.TicketingInfoViewBindingImpl;
import com.is.android.billetique.nfc.databinding.TicketingLastValidationBindingImpl;
import com.is.android.billetique.nfc.databinding.ToolbarHeaderLayoutBindingImpl;
import com.is.android.billetique.nfc.databinding.UpdateFragmentBindingImpl;
import com.is.android.billetique.nfc.databinding.ValidationHistoryFragmentBindingImpl;
import com.is.android.billetique.nfc.databinding.ValidationHistoryItemBindingImpl;
import com.is.android.billetique.nfc.databinding.WriteOfferFragmentEcBindingImpl;
import com.is.android.billetique.nfc.databinding.WriteOfferFragmentSeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import resources.LayoutIds;

/**
 * Resolves the layouts of this module to their generated binding classes. Each layout is known by
 * three matching keys: its resource id in LayoutIds, a local index from 1 to 102 in LAYOUT_IDS,
 * and a tag string "layout/<name>_0" in LayoutTagMap. All three must agree, and the same index
 * must appear as a switch case, for a layout to bind.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps a layout resource id to a dense local index from 1 to 102. SparseIntArray.get returns 0
   * for a missing key, so index 0 is reserved to mean "not a layout of this module". The initial
   * capacity of 102 matches the number of entries.
   */
  public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(102);

  static {
    // Keys are resource ids and values are local indices, not the other way round: getDataBinder
    // looks up the id it is given and gets back, for example, 1 for card_content_contracts. If two
    // keys were equal, SparseIntArray.put would keep only the later index.
    LAYOUT_IDS.put(LayoutIds.card_content_contracts, 1);
    // Some indices, such as 1, 2, 4 and 5, have no case in any block method. getDataBinder
    // therefore returns null for their views once it has found the tag non-null.
    LAYOUT_IDS.put(LayoutIds.card_content_fragment, 2);
    LAYOUT_IDS.put(LayoutIds.card_content_pending_operation, 3);
    LAYOUT_IDS.put(LayoutIds.card_error_fragment, 4);
    LAYOUT_IDS.put(LayoutIds.card_offers, 5);
    LAYOUT_IDS.put(LayoutIds.card_reader_fragment, 6);
    LAYOUT_IDS.put(LayoutIds.confirm_payment_view, 7);
    LAYOUT_IDS.put(LayoutIds.enable_nfc_fragment, 8);
    LAYOUT_IDS.put(LayoutIds.external_card, 9);
    LAYOUT_IDS.put(LayoutIds.generic_error_fragment, 10);
    LAYOUT_IDS.put(LayoutIds.init_payment_view, 11);
    LAYOUT_IDS.put(LayoutIds.init_wallet_view, 12);
    LAYOUT_IDS.put(LayoutIds.initialisation_fragment, 13);
    LAYOUT_IDS.put(LayoutIds.install_fragment, 14);
    LAYOUT_IDS.put(LayoutIds.item_quantity, 15);
    LAYOUT_IDS.put(LayoutIds.item_zone, 16);
    LAYOUT_IDS.put(LayoutIds.line_calendar, 17);
    LAYOUT_IDS.put(LayoutIds.line_contract_date, 18);
    LAYOUT_IDS.put(LayoutIds.line_contract_single_date, 19);
    LAYOUT_IDS.put(LayoutIds.line_contract_until_date, 20);
    LAYOUT_IDS.put(LayoutIds.line_offer_overview, 21);
    LAYOUT_IDS.put(LayoutIds.line_remaining, 22);
    LAYOUT_IDS.put(LayoutIds.line_resume_contract_date, 23);
    LAYOUT_IDS.put(LayoutIds.line_validity, 24);
    LAYOUT_IDS.put(LayoutIds.line_write_offer, 25);
    LAYOUT_IDS.put(LayoutIds.offer_list_fragment, 26);
    LAYOUT_IDS.put(LayoutIds.payment_cancellation_fragment, 27);
    // Index 28 has no switch case. A payment_fragment view with a tag gets null back. One without
    // a tag still makes getDataBinder throw, since the tag test comes before the block lookup.
    LAYOUT_IDS.put(LayoutIds.payment_fragment, 28);
    LAYOUT_IDS.put(LayoutIds.payment_wallet_fragment, 29);
    LAYOUT_IDS.put(LayoutIds.pending_operation_fragment, 30);
    LAYOUT_IDS.put(LayoutIds.perform_payment_fragment, 31);
    LAYOUT_IDS.put(LayoutIds.purchase_history_date_item, 32);
    LAYOUT_IDS.put(LayoutIds.purchase_history_fragment, 33);
    LAYOUT_IDS.put(LayoutIds.purchase_history_ticket_item, 34);
    LAYOUT_IDS.put(LayoutIds.purchase_summary_fragment, 35);
    LAYOUT_IDS.put(LayoutIds.read_card_view, 36);
    LAYOUT_IDS.put(LayoutIds.sav_chgt_error_fragment, 37);
    LAYOUT_IDS.put(LayoutIds.sav_chgt_home_fragment, 38);
    LAYOUT_IDS.put(LayoutIds.sav_chgt_install_error_fragment, 39);
    LAYOUT_IDS.put(LayoutIds.sav_chgt_request_refund_fragment, 40);
    LAYOUT_IDS.put(LayoutIds.sav_chgt_success_fragment, 41);
    LAYOUT_IDS.put(LayoutIds.sav_contact_fragment, 42);
    LAYOUT_IDS.put(LayoutIds.sav_contact_us_fragment, 43);
    LAYOUT_IDS.put(LayoutIds.sav_contact_us_request_fragment, 44);
    LAYOUT_IDS.put(LayoutIds.sav_dysrce_home_fragment, 45);
    LAYOUT_IDS.put(LayoutIds.sav_dysval_choice_fragment, 46);
    LAYOUT_IDS.put(LayoutIds.sav_dysval_history_refund_fragment, 47);
    LAYOUT_IDS.put(LayoutIds.sav_dysval_home_fragment, 48);
    LAYOUT_IDS.put(LayoutIds.sav_dysval_refund_fragment, 49);
    // Indices 49 and 50 close the first block. (50 - 1) / 50 is 0, so they reach
    // getDataBinderFirstBlock, which has no case for either and returns null.
    LAYOUT_IDS.put(LayoutIds.sav_dysval_request_proof_fragment, 50);
    // Index 51 opens the second block, since (51 - 1) / 50 = 1.
    LAYOUT_IDS.put(LayoutIds.sav_generic_refund_form, 51);
    LAYOUT_IDS.put(LayoutIds.sav_header_purchase_history_item, 52);
    LAYOUT_IDS.put(LayoutIds.sav_history_request_form, 53);
    LAYOUT_IDS.put(LayoutIds.sav_info_bloc, 54);
    LAYOUT_IDS.put(LayoutIds.sav_info_bloc_card_fragment, 55);
    LAYOUT_IDS.put(LayoutIds.sav_install_home_fragment, 56);
    LAYOUT_IDS.put(LayoutIds.sav_install_success_fragment, 57);
    LAYOUT_IDS.put(LayoutIds.sav_line_file, 58);
    LAYOUT_IDS.put(LayoutIds.sav_line_item, 59);
    LAYOUT_IDS.put(LayoutIds.sav_line_radio_button, 60);
    LAYOUT_IDS.put(LayoutIds.sav_loading_view, 61);
    LAYOUT_IDS.put(LayoutIds.sav_lost_phone_fragment, 62);
    LAYOUT_IDS.put(LayoutIds.sav_message_zone, 63);
    LAYOUT_IDS.put(LayoutIds.sav_other_request_fragment, 64);
    LAYOUT_IDS.put(LayoutIds.sav_other_warn_fragment, 65);
    LAYOUT_IDS.put(LayoutIds.sav_pick_file, 66);
    LAYOUT_IDS.put(LayoutIds.sav_profile_section_item, 67);
    LAYOUT_IDS.put(LayoutIds.sav_purchase_history_fragment, 68);
    LAYOUT_IDS.put(LayoutIds.sav_refsund_failed_fragment, 69);
    // Indices 70, 71, 74 and 75 around here have no case in getDataBinderSecondBlock and end at
    // its final return null.
    LAYOUT_IDS.put(LayoutIds.sav_request_invoice_fragment, 70);
    LAYOUT_IDS.put(LayoutIds.sav_request_invoice_no_historyfragment, 71);
    LAYOUT_IDS.put(LayoutIds.sav_rmbfor_history_refund_fragment, 72);
    LAYOUT_IDS.put(LayoutIds.sav_rmbfor_home_fragment, 73);
    LAYOUT_IDS.put(LayoutIds.sav_rmbfor_refund_fragment_, 74);
    LAYOUT_IDS.put(LayoutIds.sav_rmbfor_request_proof_fragment, 75);
    LAYOUT_IDS.put(LayoutIds.sav_second_request_fragment, 76);
    LAYOUT_IDS.put(LayoutIds.sav_titles_not_found_fragment, 77);
    LAYOUT_IDS.put(LayoutIds.se_not_initialised, 78);
    LAYOUT_IDS.put(LayoutIds.setup_sdk_view, 79);
    LAYOUT_IDS.put(LayoutIds.special_error_fragment, 80);
    LAYOUT_IDS.put(LayoutIds.stif_offer_personalisation_fragment, 81);
    LAYOUT_IDS.put(LayoutIds.stif_ticketing_list_offer_item, 82);
    LAYOUT_IDS.put(LayoutIds.stif_ticketing_pager_alert_dialog_item_fragment, 83);
    LAYOUT_IDS.put(LayoutIds.stif_user_profile_fragment, 84);
    LAYOUT_IDS.put(LayoutIds.ticketing_alert_dialog, 85);
    LAYOUT_IDS.put(LayoutIds.ticketing_calypso_alert_dialog, 86);
    LAYOUT_IDS.put(LayoutIds.ticketing_contract_loading_failed, 87);
    // Indices 88, 90 and 91 sit between bound layouts but have no case, so views of these three
    // layouts get null.
    LAYOUT_IDS.put(LayoutIds.ticketing_home_content, 88);
    LAYOUT_IDS.put(LayoutIds.ticketing_home_error, 89);
    LAYOUT_IDS.put(LayoutIds.ticketing_home_fragment, 90);
    LAYOUT_IDS.put(LayoutIds.ticketing_home_reading, 91);
    LAYOUT_IDS.put(LayoutIds.ticketing_info_view, 92);
    LAYOUT_IDS.put(LayoutIds.ticketing_last_validation, 93);
    LAYOUT_IDS.put(LayoutIds.toolbar_header_layout, 94);
    LAYOUT_IDS.put(LayoutIds.update_fragment, 95);
    LAYOUT_IDS.put(LayoutIds.validation_history_fragment, 96);
    LAYOUT_IDS.put(LayoutIds.validation_history_item, 97);
    LAYOUT_IDS.put(LayoutIds.validity_picker, 98);
    LAYOUT_IDS.put(LayoutIds.write_offer_fragment_ec, 99);
    LAYOUT_IDS.put(LayoutIds.write_offer_fragment_se, 100);
    // Indices 101 and 102 are handled by getDataBinderThirdBlock. One numbered 151 or higher would
    // match no block at all.
    LAYOUT_IDS.put(LayoutIds.zone_picker, 101);
    // This id comes from R.layout, where every other entry uses LayoutIds. The last LAYOUT_TAGS
    // entry uses the same R.layout expression, so both tables agree on this layout's id. Dispatch:
    // (102 - 1) / 50 = 2 sends it to getDataBinderThirdBlock.
    LAYOUT_IDS.put(R.layout.stif_ticketing_preferences_fragment, 102);
  }

  /**
   * Builds a new list of new mapper instances on every call, in a fixed order: first the base
   * adapters mapper, then the one in com.is.android.stif.authentication. Nothing in this class
   * keeps the list, so each caller holds its own copy.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity matches the two mappers added below: the tree holds no mapper of the other
    // modules (authentication, core, uicomponents, sdk), and no built binding of theirs.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Fully qualified because its simple name is DataBinderMapperImpl, the same as this class. A
    // single-type import of it would not compile.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.is.android.stif.authentication.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves in three steps: resource id to local index, local index to block method, then tag
   * check and construction inside the block. An id this module does not own, or a layout with no
   * case in its block, yields null. A known layout whose view carries a wrong non-null tag yields
   * IllegalArgumentException from the block method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id absent from LAYOUT_IDS gives 0. Views of other modules therefore skip every check and
    // reach the final return null without their tag being read.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the id is known to belong here. It is passed down as an Object
      // and compared with String.equals, so a tag that is not a String never matches.
      final Object tag = view.getTag();
      if(tag == null) {
        // A null tag fails here for every known index. That includes indices with no case in their
        // block, which would otherwise return null.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in blocks of 50 per helper method
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Traces: index 16 (item_zone) gives 15 / 50 = 0, and index 50 gives 49 / 50 = 0. Index 51
      // gives 1, index 100 gives 99 / 50 = 1, and index 102 gives 101 / 50 = 2. Integer division
      // floors these non-negative values, so each method index covers fifty consecutive local
      // indices.
      if(methodIndex == 0) {
        // Index 16 from the trace above arrives here. With tag "layout/item_zone_0" it returns an
        // ItemZoneBindingImpl.
        return getDataBinderFirstBlock(component, view, localizedLayoutId, tag);
      }
      if(methodIndex == 1) {
        // Indices 51 to 100 come here. The block's result is returned as it is, null included.
        return getDataBinderSecondBlock(component, view, localizedLayoutId, tag);
      }
      if(methodIndex == 2) {
        // Only 101 and 102 take this path.
        return getDataBinderThirdBlock(component, view, localizedLayoutId, tag);
      }
    }
    // Reached only for an unknown id or for a method index with no block method. Whatever a block
    // returns goes straight back to the caller and never falls through to here.
    return null;
  }

  /**
   * The overload for several root views. It rejects a null or empty array, then, for a known
   * layout, requires a tag on the first view. No path through it builds a binding: every return is
   * null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This check comes first, so reading views[0] below cannot fail on a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload, so an id of another module returns null without any
    // view being inspected.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is checked. The tags of later views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Turns a variable id of BR back into its name, or null for an unknown id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Traces: 20 gives "offer" and 0 gives "_all". 34, or any negative id, has no entry, and
    // SparseArray.get returns null for it. The first call initialises InnerBrLookup and fills its
    // table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Goes the other way from getDataBinder's first step: from a root view's tag to a resource id,
   * which can then be passed to getDataBinder. Trace: "layout/item_zone_0" gives
   * LayoutIds.item_zone, which LAYOUT_IDS maps to 16, which the first block turns into an
   * ItemZoneBindingImpl.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns 0 without touching LayoutTagMap at all.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagMap.LAYOUT_TAGS.get(tag);
    // The conditional has type int, so tmpVal is unboxed only on the branch where it is non-null.
    // An unlisted tag gives 0 rather than a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Expects a local index from LAYOUT_IDS in 1 to 50, plus the root view's tag, which
   * getDataBinder has already checked for null. Each case builds its binding only when the tag
   * equals that layout's tag string. Any other tag throws IllegalArgumentException naming the
   * layout and the tag received. An index with no case returns null.
   */
  public final ViewDataBinding getDataBinderFirstBlock(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    // Case labels are LAYOUT_IDS values, not resource ids, so a direct caller must pass the
    // translated index.
    switch(localizedLayoutId) {
      // Indices 1 and 2 have no case, so the switch starts at 3.
      case  3: {
        // The literal is the receiver of equals, so a tag of any type is compared without a cast.
        // A null tag, which only a direct caller could pass, makes the comparison false, and the
        // exception follows.
        if ("layout/card_content_pending_operation_0".equals(tag)) {
          return new CardContentPendingOperationBindingImpl(component, view);
        }
        // String concatenation turns the tag into text, so a tag that is not a String shows its
        // toString() result in the message.
        throw new IllegalArgumentException("The tag for card_content_pending_operation is invalid. Received: " + tag);
      }
      case  6: {
        if ("layout/card_reader_fragment_0".equals(tag)) {
          return new CardReaderFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_reader_fragment is invalid. Received: " + tag);
      }
      case  7: {
        if ("layout/confirm_payment_view_0".equals(tag)) {
          return new ConfirmPaymentViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for confirm_payment_view is invalid. Received: " + tag);
      }
      case  8: {
        if ("layout/enable_nfc_fragment_0".equals(tag)) {
          return new EnableNfcFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for enable_nfc_fragment is invalid. Received: " + tag);
      }
      case  9: {
        if ("layout/external_card_0".equals(tag)) {
          return new ExternalCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for external_card is invalid. Received: " + tag);
      }
      case  11: {
        if ("layout/init_payment_view_0".equals(tag)) {
          return new InitPaymentViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for init_payment_view is invalid. Received: " + tag);
      }
      case  12: {
        if ("layout/init_wallet_view_0".equals(tag)) {
          return new InitWalletViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for init_wallet_view is invalid. Received: " + tag);
      }
      case  13: {
        if ("layout/initialisation_fragment_0".equals(tag)) {
          return new InitialisationFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for initialisation_fragment is invalid. Received: " + tag);
      }
      case  14: {
        if ("layout/install_fragment_0".equals(tag)) {
          return new InstallFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for install_fragment is invalid. Received: " + tag);
      }
      case  15: {
        if ("layout/item_quantity_0".equals(tag)) {
          return new ItemQuantityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_quantity is invalid. Received: " + tag);
      }
      case  16: {
        if ("layout/item_zone_0".equals(tag)) {
          return new ItemZoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_zone is invalid. Received: " + tag);
      }
      case  17: {
        if ("layout/line_calendar_0".equals(tag)) {
          return new LineCalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for line_calendar is invalid. Received: " + tag);
      }
      case  18: {
        if ("layout/line_contract_date_0".equals(tag)) {
          return new LineContractDateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for line_contract_date is invalid. Received: " + tag);
      }
      case  19: {
        if ("layout/line_contract_single_date_0".equals(tag)) {
          return new LineContractSingleDateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for line_contract_single_date is invalid. Received: " + tag);
      }
      case  20: {
        if ("layout/line_contract_until_date_0".equals(tag)) {
          return new LineContractUntilDateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for line_contract_until_date is invalid. Received: " + tag);
      }
      case  21: {
        if ("layout/line_offer_overview_0".equals(tag)) {
          return new LineOfferOverviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for line_offer_overview is invalid. Received: " + tag);
      }
      case  22: {
        if ("layout/line_remaining_0".equals(tag)) {
          return new LineRemainingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for line_remaining is invalid. Received: " + tag);
      }
      case  23: {
        if ("layout/line_resume_contract_date_0".equals(tag)) {
          return new LineResumeContractDateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for line_resume_contract_date is invalid. Received: " + tag);
      }
      case  24: {
        if ("layout/line_validity_0".equals(tag)) {
          return new LineValidityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for line_validity is invalid. Received: " + tag);
      }
      case  25: {
        if ("layout/line_write_offer_0".equals(tag)) {
          return new LineWriteOfferBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for line_write_offer is invalid. Received: " + tag);
      }
      case  26: {
        if ("layout/offer_list_fragment_0".equals(tag)) {
          return new OfferListFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for offer_list_fragment is invalid. Received: " + tag);
      }
      case  27: {
        if ("layout/payment_cancellation_fragment_0".equals(tag)) {
          return new PaymentCancellationFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payment_cancellation_fragment is invalid. Received: " + tag);
      }
      // Case 29 follows 27. Index 28 (payment_fragment) has no case and ends at the final return
      // null.
      case  29: {
        if ("layout/payment_wallet_fragment_0".equals(tag)) {
          return new PaymentWalletFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payment_wallet_fragment is invalid. Received: " + tag);
      }
      case  30: {
        if ("layout/pending_operation_fragment_0".equals(tag)) {
          return new PendingOperationFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pending_operation_fragment is invalid. Received: " + tag);
      }
      case  31: {
        if ("layout/perform_payment_fragment_0".equals(tag)) {
          return new PerformPaymentFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for perform_payment_fragment is invalid. Received: " + tag);
      }
      case  32: {
        if ("layout/purchase_history_date_item_0".equals(tag)) {
          return new PurchaseHistoryDateItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for purchase_history_date_item is invalid. Received: " + tag);
      }
      case  33: {
        if ("layout/purchase_history_fragment_0".equals(tag)) {
          return new PurchaseHistoryFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for purchase_history_fragment is invalid. Received: " + tag);
      }
      case  34: {
        if ("layout/purchase_history_ticket_item_0".equals(tag)) {
          return new PurchaseHistoryTicketItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for purchase_history_ticket_item is invalid. Received: " + tag);
      }
      case  36: {
        if ("layout/read_card_view_0".equals(tag)) {
          return new ReadCardViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for read_card_view is invalid. Received: " + tag);
      }
      case  37: {
        if ("layout/sav_chgt_error_fragment_0".equals(tag)) {
          return new SavChgtErrorFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sav_chgt_error_fragment is invalid. Received: " + tag);
      }
      case  39: {
        if ("layout/sav_chgt_install_error_fragment_0".equals(tag)) {
          return new SavChgtInstallErrorFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sav_chgt_install_error_fragment is invalid. Received: " + tag);
      }
      case  40: {
        if ("layout/sav_chgt_request_refund_fragment_0".equals(tag)) {
          return new SavChgtRequestRefundFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sav_chgt_request_refund_fragment is invalid. Received: " + tag);
      }
      case  41: {
        if ("layout/sav_chgt_success_fragment_0".equals(tag)) {
          return new SavChgtSuccessFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sav_chgt_success_fragment is invalid. Received: " + tag);
      }
      case  42: {
        if ("layout/sav_contact_fragment_0".equals(tag)) {
          return new SavContactFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sav_contact_fragment is invalid. Received: " + tag);
      }
      case  44: {
        if ("layout/sav_contact_us_request_fragment_0".equals(tag)) {
          return new SavContactUsRequestFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sav_contact_us_request_fragment is invalid. Received: " + tag);
      }
      // Neither 45 nor 46 has a case, so sav_dysrce_home_fragment and sav_dysval_choice_fragment
      // views get null.
      case  47: {
        if ("layout/sav_dysval_history_refund_fragment_0".equals(tag)) {
          return new SavDysvalHistoryRefundFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sav_dysval_history_refund_fragment is invalid. Received: " + tag);
      }
      case  48: {
        if ("layout/sav_dysval_home_fragment_0".equals(tag)) {
          return new SavDysvalHomeFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sav_dysval_home_fragment is invalid. Received: " + tag);
      }
    }
    // Reached for 1, 2, 4, 5, 10, 28, 35, 38, 43, 45, 46, 49 and 50, the indices in this range
    // with no case. Also reached for any index outside 1 to 50 passed in directly.
    return null;
  }

  /**
   * Same contract as getDataBinderFirstBlock, for indices 51 to 100. getDataBinder reaches it when
   * (index - 1) / 50 is 1.
   */
  public final ViewDataBinding getDataBinderSecondBlock(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case  51: {
        if ("layout/sav_generic_refund_form_0".equals(tag)) {
          return new SavGenericRefundFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sav_generic_refund_form is invalid. Received: " + tag);
      }
      case  52: {
        if ("layout/sav_header_purchase_history_item_0".equals(tag)) {
          return new SavHeaderPurchaseHistoryItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sav_header_purchase_history_item is invalid. Received: " + tag);
      }
      case  53: {
        if ("layout/sav_history_request_form_0".equals(tag)) {
          return new SavHistoryRequestFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sav_history_request_form is invalid. Received: " + tag);
      }
      // Layout sav_info_bloc is bound to ElneZaBlocBindingImpl. The tag and the error message use
      // the layout name, while the constructed class has its own name. Only the tag is compared.
      case  54: {
        if ("layout/sav_info_bloc_0".equals(tag)) {
          return new ElneZaBlocBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sav_info_bloc is invalid. Received: " + tag);
      }
      // The same split of names holds for index 55: the tag names sav_info_bloc_card_fragment, and
      // the class built is ElneZaBlocCardFragmentBindingImpl.
      case  55: {
        if ("layout/sav_info_bloc_card_fragment_0".equals(tag)) {
          return new ElneZaBlocCardFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sav_info_bloc_card_fragment is invalid. Received: " + tag);
      }
      case  56: {
        if ("layout/sav_install_home_fragment_0".equals(tag)) {
          return new SavInstallHomeFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sav_install_home_fragment is invalid. Received: " + tag);
      }
      case  57: {
        if ("layout/sav_install_success_fragment_0".equals(tag)) {
          return new SavInstallSuccessFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sav_install_success_fragment is invalid. Received: " + tag);
      }
      case  58: {
        if ("layout/sav_line_file_0".equals(tag)) {
          return new SavLineFileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sav_line_file is invalid. Received: " + tag);
      }
      case  59: {
        if ("layout/sav_line_item_0".equals(tag)) {
          return new SavLineItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sav_line_item is invalid. Received: " + tag);
      }
      case  60: {
        if ("layout/sav_line_radio_button_0".equals(tag)) {
          return new SavLineRadioButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sav_line_radio_button is invalid. Received: " + tag);
      }
      case  61: {
        if ("layout/sav_loading_view_0".equals(tag)) {
          return new SavLoadingViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sav_loading_view is invalid. Received: " + tag);
      }
      // Case 63 follows 61. Index 62 (sav_lost_phone_fragment) has no case.
      case  63: {
        if ("layout/sav_message_zone_0".equals(tag)) {
          return new SavMessageZoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sav_message_zone is invalid. Received: " + tag);
      }
      case  64: {
        if ("layout/sav_other_request_fragment_0".equals(tag)) {
          return new SavOtherRequestFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sav_other_request_fragment is invalid. Received: " + tag);
      }
      case  65: {
        if ("layout/sav_other_warn_fragment_0".equals(tag)) {
          return new SavOtherWarnFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sav_other_warn_fragment is invalid. Received: " + tag);
      }
      case  66: {
        if ("layout/sav_pick_file_0".equals(tag)) {
          return new SavPickFileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sav_pick_file is invalid. Received: " + tag);
      }
      case  67: {
        if ("layout/sav_profile_section_item_0".equals(tag)) {
          return new SavProfileSectionItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sav_profile_section_item is invalid. Received: " + tag);
      }
      case  68: {
        if ("layout/sav_purchase_history_fragment_0".equals(tag)) {
          return new SavPurchaseHistoryFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sav_purchase_history_fragment is invalid. Received: " + tag);
      }
      case  69: {
        if ("layout/sav_refsund_failed_fragment_0".equals(tag)) {
          return new SavRefsundFailedFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sav_refsund_failed_fragment is invalid. Received: " + tag);
      }
      // Indices 70 and 71 have no case, so 72 follows 69.
      case  72: {
        if ("layout/sav_rmbfor_history_refund_fragment_0".equals(tag)) {
          return new SavRmbforHistoryRefundFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sav_rmbfor_history_refund_fragment is invalid. Received: " + tag);
      }
      case  73: {
        if ("layout/sav_rmbfor_home_fragment_0".equals(tag)) {
          return new SavRmbforHomeFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sav_rmbfor_home_fragment is invalid. Received: " + tag);
      }
      case  76: {
        if ("layout/sav_second_request_fragment_0".equals(tag)) {
          return new SavSecondRequestFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sav_second_request_fragment is invalid. Received: " + tag);
      }
      case  77: {
        if ("layout/sav_titles_not_found_fragment_0".equals(tag)) {
          return new SavTitlesNotFoundFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sav_titles_not_found_fragment is invalid. Received: " + tag);
      }
      case  78: {
        if ("layout/se_not_initialised_0".equals(tag)) {
          return new SeNotInitialisedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for se_not_initialised is invalid. Received: " + tag);
      }
      case  79: {
        if ("layout/setup_sdk_view_0".equals(tag)) {
          return new SetupSdkViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for setup_sdk_view is invalid. Received: " + tag);
      }
      case  82: {
        if ("layout/stif_ticketing_list_offer_item_0".equals(tag)) {
          return new StifTicketingListOfferItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stif_ticketing_list_offer_item is invalid. Received: " + tag);
      }
      case  83: {
        if ("layout/stif_ticketing_pager_alert_dialog_item_fragment_0".equals(tag)) {
          return new StifTicketingPagerAlertDialogItemFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stif_ticketing_pager_alert_dialog_item_fragment is invalid. Received: " + tag);
      }
      case  87: {
        if ("layout/ticketing_contract_loading_failed_0".equals(tag)) {
          return new TicketingContractLoadingFailedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ticketing_contract_loading_failed is invalid. Received: " + tag);
      }
      // The tag names ticketing_home_error, while the constructed class is
      // NorreTroErrorBindingImpl. A view must carry the ticketing_home_error tag to get this
      // binding.
      case  89: {
        if ("layout/ticketing_home_error_0".equals(tag)) {
          return new NorreTroErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ticketing_home_error is invalid. Received: " + tag);
      }
      case  92: {
        if ("layout/ticketing_info_view_0".equals(tag)) {
          return new TicketingInfoViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ticketing_info_view is invalid. Received: " + tag);
      }
      case  93: {
        if ("layout/ticketing_last_validation_0".equals(tag)) {
          return new TicketingLastValidationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ticketing_last_validation is invalid. Received: " + tag);
      }
      case  94: {
        if ("layout/toolbar_header_layout_0".equals(tag)) {
          return new ToolbarHeaderLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_header_layout is invalid. Received: " + tag);
      }
      case  95: {
        if ("layout/update_fragment_0".equals(tag)) {
          return new UpdateFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for update_fragment is invalid. Received: " + tag);
      }
      case  96: {
        if ("layout/validation_history_fragment_0".equals(tag)) {
          return new ValidationHistoryFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for validation_history_fragment is invalid. Received: " + tag);
      }
      case  97: {
        if ("layout/validation_history_item_0".equals(tag)) {
          return new ValidationHistoryItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for validation_history_item is invalid. Received: " + tag);
      }
      // Index 98 (validity_picker) has no case, so case 99 follows 97.
      case  99: {
        if ("layout/write_offer_fragment_ec_0".equals(tag)) {
          return new WriteOfferFragmentEcBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for write_offer_fragment_ec is invalid. Received: " + tag);
      }
      // Index 100 is the last of this block, since (100 - 1) / 50 = 1. Index 101 already moves to
      // the third block.
      case  100: {
        if ("layout/write_offer_fragment_se_0".equals(tag)) {
          return new WriteOfferFragmentSeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for write_offer_fragment_se is invalid. Received: " + tag);
      }
    }
    // Reached for 62, 70, 71, 74, 75, 80, 81, 84, 85, 86, 88, 90, 91 and 98. Also reached for any
    // index outside 51 to 100.
    return null;
  }

  /**
   * Covers what is left after two full blocks of 50: indices 101 and 102. A new layout numbered
   * 103 gets method index 2 and arrives here, so it needs its own check in this method.
   */
  public final ViewDataBinding getDataBinderThirdBlock(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    // Any other index returns null, including future indices from 103 to 150 that getDataBinder
    // would route here.
    if(localizedLayoutId == 102) {
      // This string equals the last LAYOUT_TAGS key. getLayoutId on this tag, followed by
      // getDataBinder on the resulting id, therefore leads back here.
      if ("layout/stif_ticketing_preferences_fragment_0".equals(tag)) {
        return new StifTicketingPreferencesFragmentBindingImpl(component, view);
      }
      // A wrong but non-null tag for index 102 ends in this exception, never in a null result.
      throw new IllegalArgumentException("The tag for stif_ticketing_preferences_fragment is invalid. Received: " + tag);
    }
    // Index 101 (zone_picker) lands here: (101 - 1) / 50 = 2 routes it to this method, which has
    // no check for it, so its views get null.
    return null;
  }

  /**
   * Holds the tag-to-resource-id table read by getLayoutId. As a static nested class, it is
   * initialised, and its table filled, on first access to LAYOUT_TAGS rather than when the outer
   * class loads.
   */
  public static class LayoutTagMap {

    /**
     * Holds one entry per layout in LAYOUT_IDS, 102 in all. A tag missing from this map makes
     * getLayoutId return 0 for that layout.
     */
    public static final HashMap<String, Integer> LAYOUT_TAGS = new HashMap<String, Integer>(102);

    static {
      // Values are resource ids, the same constants used as keys of LAYOUT_IDS, so a tag found
      // here leads through LAYOUT_IDS to a local index. Each key is the layout name followed by
      // "_0".
      LAYOUT_TAGS.put("layout/card_content_contracts_0", LayoutIds.card_content_contracts);
      LAYOUT_TAGS.put("layout/card_content_fragment_0", LayoutIds.card_content_fragment);
      LAYOUT_TAGS.put("layout/card_content_pending_operation_0", LayoutIds.card_content_pending_operation);
      LAYOUT_TAGS.put("layout/card_error_fragment_0", LayoutIds.card_error_fragment);
      LAYOUT_TAGS.put("layout/card_offers_0", LayoutIds.card_offers);
      LAYOUT_TAGS.put("layout/card_reader_fragment_0", LayoutIds.card_reader_fragment);
      LAYOUT_TAGS.put("layout/confirm_payment_view_0", LayoutIds.confirm_payment_view);
      LAYOUT_TAGS.put("layout/enable_nfc_fragment_0", LayoutIds.enable_nfc_fragment);
      LAYOUT_TAGS.put("layout/external_card_0", LayoutIds.external_card);
      LAYOUT_TAGS.put("layout/generic_error_fragment_0", LayoutIds.generic_error_fragment);
      LAYOUT_TAGS.put("layout/init_payment_view_0", LayoutIds.init_payment_view);
      LAYOUT_TAGS.put("layout/init_wallet_view_0", LayoutIds.init_wallet_view);
      LAYOUT_TAGS.put("layout/initialisation_fragment_0", LayoutIds.initialisation_fragment);
      LAYOUT_TAGS.put("layout/install_fragment_0", LayoutIds.install_fragment);
      LAYOUT_TAGS.put("layout/item_quantity_0", LayoutIds.item_quantity);
      LAYOUT_TAGS.put("layout/item_zone_0", LayoutIds.item_zone);
      LAYOUT_TAGS.put("layout/line_calendar_0", LayoutIds.line_calendar);
      LAYOUT_TAGS.put("layout/line_contract_date_0", LayoutIds.line_contract_date);
      LAYOUT_TAGS.put("layout/line_contract_single_date_0", LayoutIds.line_contract_single_date);
      LAYOUT_TAGS.put("layout/line_contract_until_date_0", LayoutIds.line_contract_until_date);
      LAYOUT_TAGS.put("layout/line_offer_overview_0", LayoutIds.line_offer_overview);
      LAYOUT_TAGS.put("layout/line_remaining_0", LayoutIds.line_remaining);
      LAYOUT_TAGS.put("layout/line_resume_contract_date_0", LayoutIds.line_resume_contract_date);
      LAYOUT_TAGS.put("layout/line_validity_0", LayoutIds.line_validity);
      LAYOUT_TAGS.put("layout/line_write_offer_0", LayoutIds.line_write_offer);
      LAYOUT_TAGS.put("layout/offer_list_fragment_0", LayoutIds.offer_list_fragment);
      LAYOUT_TAGS.put("layout/payment_cancellation_fragment_0", LayoutIds.payment_cancellation_fragment);
      // Tags are listed here even for layouts that no block method builds, such as
      // payment_fragment. getLayoutId still resolves them, and getDataBinder then returns null for
      // their views.
      LAYOUT_TAGS.put("layout/payment_fragment_0", LayoutIds.payment_fragment);
      LAYOUT_TAGS.put("layout/payment_wallet_fragment_0", LayoutIds.payment_wallet_fragment);
      LAYOUT_TAGS.put("layout/pending_operation_fragment_0", LayoutIds.pending_operation_fragment);
      LAYOUT_TAGS.put("layout/perform_payment_fragment_0", LayoutIds.perform_payment_fragment);
      LAYOUT_TAGS.put("layout/purchase_history_date_item_0", LayoutIds.purchase_history_date_item);
      LAYOUT_TAGS.put("layout/purchase_history_fragment_0", LayoutIds.purchase_history_fragment);
      LAYOUT_TAGS.put("layout/purchase_history_ticket_item_0", LayoutIds.purchase_history_ticket_item);
      LAYOUT_TAGS.put("layout/purchase_summary_fragment_0", LayoutIds.purchase_summary_fragment);
      LAYOUT_TAGS.put("layout/read_card_view_0", LayoutIds.read_card_view);
      LAYOUT_TAGS.put("layout/sav_chgt_error_fragment_0", LayoutIds.sav_chgt_error_fragment);
      LAYOUT_TAGS.put("layout/sav_chgt_home_fragment_0", LayoutIds.sav_chgt_home_fragment);
      LAYOUT_TAGS.put("layout/sav_chgt_install_error_fragment_0", LayoutIds.sav_chgt_install_error_fragment);
      LAYOUT_TAGS.put("layout/sav_chgt_request_refund_fragment_0", LayoutIds.sav_chgt_request_refund_fragment);
      LAYOUT_TAGS.put("layout/sav_chgt_success_fragment_0", LayoutIds.sav_chgt_success_fragment);
      LAYOUT_TAGS.put("layout/sav_contact_fragment_0", LayoutIds.sav_contact_fragment);
      LAYOUT_TAGS.put("layout/sav_contact_us_fragment_0", LayoutIds.sav_contact_us_fragment);
      LAYOUT_TAGS.put("layout/sav_contact_us_request_fragment_0", LayoutIds.sav_contact_us_request_fragment);
      LAYOUT_TAGS.put("layout/sav_dysrce_home_fragment_0", LayoutIds.sav_dysrce_home_fragment);
      LAYOUT_TAGS.put("layout/sav_dysval_choice_fragment_0", LayoutIds.sav_dysval_choice_fragment);
      LAYOUT_TAGS.put("layout/sav_dysval_history_refund_fragment_0", LayoutIds.sav_dysval_history_refund_fragment);
      LAYOUT_TAGS.put("layout/sav_dysval_home_fragment_0", LayoutIds.sav_dysval_home_fragment);
      LAYOUT_TAGS.put("layout/sav_dysval_refund_fragment_0", LayoutIds.sav_dysval_refund_fragment);
      LAYOUT_TAGS.put("layout/sav_dysval_request_proof_fragment_0", LayoutIds.sav_dysval_request_proof_fragment);
      LAYOUT_TAGS.put("layout/sav_generic_refund_form_0", LayoutIds.sav_generic_refund_form);
      LAYOUT_TAGS.put("layout/sav_header_purchase_history_item_0", LayoutIds.sav_header_purchase_history_item);
      LAYOUT_TAGS.put("layout/sav_history_request_form_0", LayoutIds.sav_history_request_form);
      LAYOUT_TAGS.put("layout/sav_info_bloc_0", LayoutIds.sav_info_bloc);
      LAYOUT_TAGS.put("layout/sav_info_bloc_card_fragment_0", LayoutIds.sav_info_bloc_card_fragment);
      LAYOUT_TAGS.put("layout/sav_install_home_fragment_0", LayoutIds.sav_install_home_fragment);
      LAYOUT_TAGS.put("layout/sav_install_success_fragment_0", LayoutIds.sav_install_success_fragment);
      LAYOUT_TAGS.put("layout/sav_line_file_0", LayoutIds.sav_line_file);
      LAYOUT_TAGS.put("layout/sav_line_item_0", LayoutIds.sav_line_item);
      LAYOUT_TAGS.put("layout/sav_line_radio_button_0", LayoutIds.sav_line_radio_button);
      LAYOUT_TAGS.put("layout/sav_loading_view_0", LayoutIds.sav_loading_view);
      LAYOUT_TAGS.put("layout/sav_lost_phone_fragment_0", LayoutIds.sav_lost_phone_fragment);
      LAYOUT_TAGS.put("layout/sav_message_zone_0", LayoutIds.sav_message_zone);
      LAYOUT_TAGS.put("layout/sav_other_request_fragment_0", LayoutIds.sav_other_request_fragment);
      LAYOUT_TAGS.put("layout/sav_other_warn_fragment_0", LayoutIds.sav_other_warn_fragment);
      LAYOUT_TAGS.put("layout/sav_pick_file_0", LayoutIds.sav_pick_file);
      LAYOUT_TAGS.put("layout/sav_profile_section_item_0", LayoutIds.sav_profile_section_item);
      LAYOUT_TAGS.put("layout/sav_purchase_history_fragment_0", LayoutIds.sav_purchase_history_fragment);
      LAYOUT_TAGS.put("layout/sav_refsund_failed_fragment_0", LayoutIds.sav_refsund_failed_fragment);
      LAYOUT_TAGS.put("layout/sav_request_invoice_fragment_0", LayoutIds.sav_request_invoice_fragment);
      LAYOUT_TAGS.put("layout/sav_request_invoice_no_historyfragment_0", LayoutIds.sav_request_invoice_no_historyfragment);
      LAYOUT_TAGS.put("layout/sav_rmbfor_history_refund_fragment_0", LayoutIds.sav_rmbfor_history_refund_fragment);
      LAYOUT_TAGS.put("layout/sav_rmbfor_home_fragment_0", LayoutIds.sav_rmbfor_home_fragment);
      // The layout name ends with an underscore, so adding "_0" gives a double underscore. The key
      // must match exactly, because HashMap lookup compares whole strings.
      LAYOUT_TAGS.put("layout/sav_rmbfor_refund_fragment__0", LayoutIds.sav_rmbfor_refund_fragment_);
      LAYOUT_TAGS.put("layout/sav_rmbfor_request_proof_fragment_0", LayoutIds.sav_rmbfor_request_proof_fragment);
      LAYOUT_TAGS.put("layout/sav_second_request_fragment_0", LayoutIds.sav_second_request_fragment);
      LAYOUT_TAGS.put("layout/sav_titles_not_found_fragment_0", LayoutIds.sav_titles_not_found_fragment);
      LAYOUT_TAGS.put("layout/se_not_initialised_0", LayoutIds.se_not_initialised);
      LAYOUT_TAGS.put("layout/setup_sdk_view_0", LayoutIds.setup_sdk_view);
      LAYOUT_TAGS.put("layout/special_error_fragment_0", LayoutIds.special_error_fragment);
      LAYOUT_TAGS.put("layout/stif_offer_personalisation_fragment_0", LayoutIds.stif_offer_personalisation_fragment);
      LAYOUT_TAGS.put("layout/stif_ticketing_list_offer_item_0", LayoutIds.stif_ticketing_list_offer_item);
      LAYOUT_TAGS.put("layout/stif_ticketing_pager_alert_dialog_item_fragment_0", LayoutIds.stif_ticketing_pager_alert_dialog_item_fragment);
      LAYOUT_TAGS.put("layout/stif_user_profile_fragment_0", LayoutIds.stif_user_profile_fragment);
      LAYOUT_TAGS.put("layout/ticketing_alert_dialog_0", LayoutIds.ticketing_alert_dialog);
      LAYOUT_TAGS.put("layout/ticketing_calypso_alert_dialog_0", LayoutIds.ticketing_calypso_alert_dialog);
      LAYOUT_TAGS.put("layout/ticketing_contract_loading_failed_0", LayoutIds.ticketing_contract_loading_failed);
      LAYOUT_TAGS.put("layout/ticketing_home_content_0", LayoutIds.ticketing_home_content);
      LAYOUT_TAGS.put("layout/ticketing_home_error_0", LayoutIds.ticketing_home_error);
      LAYOUT_TAGS.put("layout/ticketing_home_fragment_0", LayoutIds.ticketing_home_fragment);
      LAYOUT_TAGS.put("layout/ticketing_home_reading_0", LayoutIds.ticketing_home_reading);
      LAYOUT_TAGS.put("layout/ticketing_info_view_0", LayoutIds.ticketing_info_view);
      LAYOUT_TAGS.put("layout/ticketing_last_validation_0", LayoutIds.ticketing_last_validation);
      LAYOUT_TAGS.put("layout/toolbar_header_layout_0", LayoutIds.toolbar_header_layout);
      LAYOUT_TAGS.put("layout/update_fragment_0", LayoutIds.update_fragment);
      LAYOUT_TAGS.put("layout/validation_history_fragment_0", LayoutIds.validation_history_fragment);
      LAYOUT_TAGS.put("layout/validation_history_item_0", LayoutIds.validation_history_item);
      LAYOUT_TAGS.put("layout/validity_picker_0", LayoutIds.validity_picker);
      LAYOUT_TAGS.put("layout/write_offer_fragment_ec_0", LayoutIds.write_offer_fragment_ec);
      LAYOUT_TAGS.put("layout/write_offer_fragment_se_0", LayoutIds.write_offer_fragment_se);
      // A second put with an existing key would replace the earlier value, since HashMap.put keeps
      // only the last mapping for a key.
      LAYOUT_TAGS.put("layout/zone_picker_0", LayoutIds.zone_picker);
      // Uses R.layout for this id, the same expression as the matching LAYOUT_IDS entry. Both
      // tables must name the same id for a tag found here to reach index 102.
      LAYOUT_TAGS.put("layout/stif_ticketing_preferences_fragment_0", R.layout.stif_ticketing_preferences_fragment);
    }
  }

  /**
   * Holds the id-to-name table for convertBrIdToString. It is private and static, is initialised
   * on the first call of that method, and is only read afterwards.
   */
  private static class InnerBrLookup {
    /**
     * A capacity of 34 matches the ids 0 to 33 put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(34);

    static {
      // Id 0 is "_all". Ids 1 to 33 follow in alphabetical order of their names.
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "contract");
      sKeys.put(3, "date");
      sKeys.put(4, "end");
      sKeys.put(5, "endDate");
      sKeys.put(6, "file");
      sKeys.put(7, "fileModelView");
      sKeys.put(8, "firstName");
      sKeys.put(9, "handler");
      sKeys.put(10, "info");
      sKeys.put(11, "infoView");
      sKeys.put(12, "input");
      sKeys.put(13, "isError");
      sKeys.put(14, "isLast");
      sKeys.put(15, "item");
      sKeys.put(16, "label");
      sKeys.put(17, "message");
      sKeys.put(18, "messageInput");
      sKeys.put(19, "mode");
      sKeys.put(20, "offer");
      sKeys.put(21, "onBoardingItem");
      sKeys.put(22, "quantity");
      sKeys.put(23, "refundItem");
      sKeys.put(24, "remaining");
      sKeys.put(25, "sdkViewModel");
      sKeys.put(26, "start");
      sKeys.put(27, "startDate");
      sKeys.put(28, "state");
      sKeys.put(29, "status");
      sKeys.put(30, "text");
      sKeys.put(31, "todayOrTomorrow");
      sKeys.put(32, "user");
      // This is the highest id: convertBrIdToString(33) gives "viewModel", and 34 gives null.
      sKeys.put(33, "viewModel");
    }
  }
}
